/*
 * Shows graphs in a scrolling single-selection JList and passes the picked graph on to registered
 * GraphSelectionListeners. The constructor copies the graphs into _graphs and builds each row
 * string at the same index, so a selected row index maps straight back to its graph. Listeners can
 * be added at any time, and each selection calls them in the order they were added.
 */
package talbezo.guimdi;

import talbezo.project.NamedId;
import talbezo.structure.Graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A list of graphs, one row per graph naming its nodes; selecting a row tells the listeners.
 */
public class GraphListView extends JScrollPane
{
    private final List _graphs;
    private final Collection _listeners = new ArrayList();

    public GraphListView(final Collection graphs)
    {
        // The copy fixes the order that ties row indices to graphs, even if the caller's
        // collection changes afterwards.
        _graphs = new ArrayList(graphs);

        final String[] rows = new String[_graphs.size()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = getDisplayString((Graph) _graphs.get(i));
        }

        final JList list = new JList(rows);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.addListSelectionListener(new ListSelectionListener()
            {
                public void valueChanged(final ListSelectionEvent event)
                {
                    // This skips the interim events fired while a selection is still being
                    // dragged. It also skips the event for a cleared selection, where the index is
                    // -1 and would fail the get below.
                    if (event.getValueIsAdjusting() || list.getSelectedIndex() < 0) return;
                    fireGraphSelected((Graph) _graphs.get(list.getSelectedIndex()));
                }
            });
        setViewportView(list);
    }

    public void addGraphSelectionListener(final GraphSelectionListener listener)
    {
        _listeners.add(listener);
    }

    private void fireGraphSelected(final Graph graph)
    {
        for (final Iterator it = _listeners.iterator(); it.hasNext(); ) {
            ((GraphSelectionListener) it.next()).graphSelected(graph);
        }
    }

    /**
     * The full names of the nodes in sorted order, e.g. "shop.model, shop.store".
     */
    private String getDisplayString(final Graph graph)
    {
        final List names = new ArrayList();
        for (final Iterator it = graph.getAllNodes().iterator(); it.hasNext(); ) {
            names.add(((NamedId) it.next()).getFullName());
        }
        // The names are sorted before they are joined, so a row's text does not depend on the
        // order getAllNodes returns. For example, nodes given as b, a still show as "a, b".
        Collections.sort(names);

        final StringBuffer result = new StringBuffer();
        for (int i = 0; i < names.size(); i++) {
            if (i > 0) result.append(", ");
            result.append(names.get(i));
        }
        return result.toString();
    }
}
