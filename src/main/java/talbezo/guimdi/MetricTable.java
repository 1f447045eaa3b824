/*
 * Wraps a JTable around a MetricTableModel: column 0 names a package, class or method, and each
 * further column holds one metric's value. Each factory method builds an anonymous model subclass
 * that casts row keys to one id type and asks the matching metric type for values. It then loads
 * the pool's ids and the current project's metrics into that model. Clicking a header sorts the
 * model by that column.
 */
package talbezo.guimdi;

import talbezo.guimdi.controlcenter.ControlCenter;
import talbezo.metric.JClassMetric;
import talbezo.metric.JMethodMetric;
import talbezo.metric.JPackageMetric;
import talbezo.project.JClassId;
import talbezo.project.JClassPoolData;
import talbezo.project.JMethodId;
import talbezo.project.JPackageId;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * A table showing metrics for some elements. 
 */
public class MetricTable extends JPanel
{
    private final MetricTableModel _model;

    private MetricTable(final MetricTableModel model)
    {
        _model = model;
        setLayout(new BorderLayout());
        
        final JTable table = new JTable(_model);
        // With auto-resize off, columns keep their widths and the scroll pane scrolls sideways
        // when many metric columns do not fit.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Keeps the name column wide enough for full names.
        table.getColumnModel().getColumn(0).setMinWidth(150);
        table.getColumnModel().getColumn(0).setPreferredWidth(400);
        
        
        // clicking a column header sorts by that column, toggling the direction on repeated clicks
        table.getTableHeader().addMouseListener(new MouseAdapter()
            {
                // Per-table sort state: the first click on a column sorts descending and each
                // repeated click on it flips the direction, e.g. column 2 descending, then
                // ascending, then a click on column 3 descending again.
                private int _lastSortedColumn = -1;
                private boolean _sortAscending = false;
                
                public void mouseClicked(final MouseEvent event)
                {
                    final int x = event.getX();
                    
                    final int ind = table.getColumnModel().getColumnIndexAtX(x);
                    // getColumnIndexAtX returns -1 when the click is past the last column.
                    if (ind < 0) return;
                    // Converting to the model index keeps sorting on the right data after the user
                    // drags columns into a new order.
                    final int modelInd = table.getColumnModel().getColumn(ind).getModelIndex();
                    
                    if (_lastSortedColumn == modelInd)
                        _sortAscending = !_sortAscending;
                    else 
                        _sortAscending = false;
                    
                    if (modelInd < 0) return;
                    _lastSortedColumn = modelInd;
                    
                    ((MetricTableModel)table.getModel()).sortByColumn(modelInd, _sortAscending);
                }
            });
        
        add(new JScrollPane(table), BorderLayout.CENTER);
    }
    
    // ====================================================================================================
    
    public static MetricTable createPackageTable(final JClassPoolData pool)
    {
        final MetricTableModel model = new MetricTableModel()
            {
                public String keyAsString(final Object id)
                {
                    return ((JPackageId)id).getFullName();
                }
                
                // The metric index is the table column minus one; the cast requires every metric
                // from the project to be a JPackageMetric.
                int getValue(final int metric, final Object id)
                {
                    return ((JPackageMetric)getMetric(metric)).getValue((JPackageId)id);
                }
            };
        
        // Rows are all package ids of the pool, and the columns are the project's package metrics
        // for that pool.
        model.setData(pool.getAllPackageIds(), 
                ControlCenter.getProject().getPackageMetrics(pool));

        return new MetricTable(model);
    }
    
    public static MetricTable createClassTable(final JClassPoolData pool)
    {
        final MetricTableModel model = new MetricTableModel()
            {
                public String keyAsString(final Object id)
                {
                    return ((JClassId)id).getFullName();
                }
                
                int getValue(final int metric, final Object id)
                {
                    return ((JClassMetric)getMetric(metric)).getValue((JClassId)id);
                }
            };
            
        model.setData(pool.getAllClassIds(), 
                ControlCenter.getProject().getClassMetrics(pool));

        return new MetricTable(model);
    }

    public static MetricTable createMethodTable(final JClassPoolData pool)
    {
        final MetricTableModel model = new MetricTableModel()
            {
                public String keyAsString(final Object id)
                {
                    return ((JMethodId)id).getFullName();
                }
                
                int getValue(final int metric, final Object id)
                {
                    return ((JMethodMetric)getMetric(metric)).getValue((JMethodId)id);
                }
            };
            
        model.setData(pool.getAllMethodIds(), 
                ControlCenter.getProject().getMethodMetrics(pool));

        return new MetricTable(model);
    }
}
