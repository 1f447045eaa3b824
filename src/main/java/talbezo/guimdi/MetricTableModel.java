/*
 * Keeps two parallel lists, the row keys and the metrics, from which every cell is derived: column
 * 0 shows keyAsString of the row key and column n shows getValue for metric n-1. Subclasses supply
 * those two methods. sortByColumn reorders only the row keys, so the metrics and the column layout
 * stay as set.
 */
package talbezo.guimdi;

import talbezo.metric.JMetric;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The table model for a {@link MetricTable}.
 */
abstract class MetricTableModel extends AbstractTableModel
{
    private final List _metrics = new ArrayList();
    private final List _rowKeys = new ArrayList();
    
    /**
     * Sets the data for this table model. 
     */
    public void setData(final Collection keys, final Collection metrics)
    {
        _rowKeys.clear();
        // A null collection is treated as empty.
        if (keys != null) _rowKeys.addAll(keys);

        _metrics.clear();
        if (metrics != null) _metrics.addAll(metrics);
        
        // A structure event is needed because the column count depends on the number of metrics.
        fireTableStructureChanged();
    }
    
    
    public int getRowCount()
    {
        return _rowKeys.size();
    }

    public int getColumnCount()
    {
        return _metrics.size() + 1;
    }
    
    
    public void sortByColumn(final int columnInd, final boolean ascending)
    {
        // Collections.sort is stable, so rows with equal values keep their previous relative
        // order.
        Collections.sort(_rowKeys, getComparator(columnInd, ascending));
        fireTableDataChanged();
    }
    
    
    private Comparator getComparator(final int columnInd, final boolean ascending)
    {
        if (columnInd == 0)
            return new Comparator()
                {
                    public int compare(Object o1, Object o2)
                    {
                        // Orders by each key's toString through the locale's Collator.
                        return (ascending ? Collator.getInstance().compare(o1.toString(), o2.toString()) :
                                -Collator.getInstance().compare(o1.toString(), o2.toString())) ;
                    }
                };
        else
            return new Comparator()
                {
                    public int compare(Object o1, Object o2)
                    {
                        // Values 3 and 7 give -4, so ascending puts 3 first and descending flips
                        // the sign to put 7 first.
                        final int result = getValue(columnInd - 1, o1) - getValue(columnInd - 1, o2);
                        
                        return (ascending ? result : -result);
                    }
                };
    }
    
    
    public JMetric getMetric(final int metricInd)
    {
        return (JMetric)_metrics.get(metricInd);
    }
    
    
    public Object getValueAt(final int row, final int col)
    {
        final Object key = _rowKeys.get(row);
        
        // Values are returned as strings, so the table shows them as text.
        if (col == 0) 
            return keyAsString(key);
        else
            return "" + getValue(col - 1, key);
    }
    
    
    abstract String keyAsString(Object key);
    
    abstract int getValue(int metric, Object key);

    
    public String getColumnName(final int column)
    {
        if (column == 0)
            return "";
        else 
            return getMetric(column - 1).getName();
    }    
}
