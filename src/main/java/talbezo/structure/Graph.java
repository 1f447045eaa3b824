package talbezo.structure;

import java.util.Collection;

/**
 * Common interface for graph objects, without the constructing and modifying methods 
 * (such as add()).
 */
public interface Graph {
    public Collection getAllNodes();

    /**
     * Nodes that have an edge to node.
     */
    public Collection getFanIn(Object node);

    /**
     * Nodes that node has an edge to.
     */
    public Collection getFanOut(Object node);

}
