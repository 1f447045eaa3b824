package talbezo.guimdi;

import talbezo.project.JClassPoolData;
import talbezo.structure.Graph;

import java.awt.BorderLayout;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * Displays the connected components of package nodes.
 */
public class PackageConnectedComponentView extends JPanel
{
    /**
     * The right half; its content is replaced each time a component is selected.
     */
    final JPanel _pnlGraphView = new JPanel();
    
    public PackageConnectedComponentView(final JClassPoolData pool)
    {
        this(pool.getPackageConnectedComponents());
    }

    /**
     * Lists the given components, each a Graph, and shows the selected one.
     */
    PackageConnectedComponentView(final Collection components)
    {
        setLayout(new BorderLayout());
        
        // Create the left part, a GraphListView including the single components
        // of this program
        _pnlGraphView.setLayout(new BorderLayout());
        // The left half lists the connected components, and selecting one shows it on the right.
        final GraphListView view = new GraphListView(components);

        view.addGraphSelectionListener(new GraphSelectionListener()
            {
                public void graphSelected(final Graph graph)
                {
                    displayGraph(graph);
                }
            });
        final JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, view, _pnlGraphView);
        add(split, BorderLayout.CENTER);
        
        // Shows the first component at the start; with no components, the right half stays empty.
        final Iterator it = components.iterator();
        if (it.hasNext())
            displayGraph((Graph)it.next());
    }
    
    
    private void displayGraph(final Graph graph)
    {
        // The old view is removed first so that only one GraphView is shown. Revalidate and
        // repaint make the swap visible.
        _pnlGraphView.removeAll();
        _pnlGraphView.add(new GraphView(graph));
        _pnlGraphView.invalidate();
        _pnlGraphView.revalidate();
        _pnlGraphView.repaint();
    }
    
}
