/*
 * Presents another graph restricted to a given node collection: the collection itself is the node
 * set, and the fan-in and fan-out lists are fresh copies with every node outside it removed, and
 * are empty for nodes outside it.
 */
package talbezo.structure;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Implements a filtered view of another graph.
 */
public class FilteringGraph implements Graph {
    private final Graph _inner;
    private final Collection _mask;

    public FilteringGraph(Graph inner, Collection mask) {
        _inner = inner;
        _mask = mask;
    }

    public Collection getAllNodes() {
        return _mask;
    }

    public Collection getFanIn(Object value) {
        if (!_mask.contains(value)) {
            return new ArrayList();
        }
        // Copying before retainAll keeps the wrapped graph's sets unchanged.
        Collection result = new ArrayList(_inner.getFanIn(value));
        result.retainAll(_mask);
        return result;
    }

    public Collection getFanOut(Object value) {
        if (!_mask.contains(value)) {
            return new ArrayList();
        }
        Collection result = new ArrayList(_inner.getFanOut(value));
        result.retainAll(_mask);
        return result;
    }
}
