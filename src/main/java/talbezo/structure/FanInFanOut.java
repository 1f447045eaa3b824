/*
 * Builds a directed graph from source–destination pairs, storing each edge in a fan-out map and
 * its reverse in a fan-in map so both directions can be looked up; nodes are recorded only through
 * edges, and self-references are dropped.
 */
package talbezo.structure;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Implements a graph from put(Object, Object) operations
 */
public class FanInFanOut implements Graph {
    private final Set _allNodes = new HashSet();
    private final Map _fanIn = new HashMap();
    private final Map _fanOut = new HashMap();


    public void put(Object source, Object dest) {
        if (source.equals(dest)) {
            // Self-references are ignored.
            return;
        }
        addToValueSet(source, dest, _fanOut);
        addToValueSet(dest, source, _fanIn);

        _allNodes.add(source);
        _allNodes.add(dest);
    }

    /**
     * Creates the set for a key on first use; repeated edges collapse into one entry of the set.
     */
    private void addToValueSet(Object key, Object value, Map map) {
        Set values = (Set) map.get(key);
        if (values == null) {
            values = new HashSet();
            map.put(key, values);
        }
        values.add(value);
    }

    public Collection getFanOut(Object node) {
        return nullToEmpty(_fanOut.get(node));
    }

    /**
     * A node without edges in that direction gets a fresh empty set; otherwise the stored set
     * itself is returned.
     */
    private Collection nullToEmpty(Object o) {
        return o == null ? new HashSet() : (Collection) o;
    }

    public Collection getFanIn(Object node) {
        return nullToEmpty(_fanIn.get(node));
    }

    public Collection getAllNodes() {
        return _allNodes;
    }
}
