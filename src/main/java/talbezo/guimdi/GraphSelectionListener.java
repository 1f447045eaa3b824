package talbezo.guimdi;

import talbezo.structure.Graph;

/**
 * Told when the user selects a graph in a {@link GraphListView}.
 */
public interface GraphSelectionListener
{
    public void graphSelected(Graph graph);
}
