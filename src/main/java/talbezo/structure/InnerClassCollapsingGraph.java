/*
 * Builds, at construction, a copy of a class graph in which every node is replaced by its outer
 * class, the part of its full name before the first '$'. Each edge of the source is re-added
 * between the mapped ends, so an edge between an inner class and its own outer class becomes a
 * self-reference and is dropped. Classes with no edges at all are absent from the copy.
 */
package talbezo.structure;

import talbezo.project.JClassId;

import java.util.Collection;
import java.util.Iterator;

/**
 * Wraps a Graph of JClassId, normalizing all inner classes to their
 * outer classes.
 */
public class InnerClassCollapsingGraph implements Graph {
    private static final char SUBCLASS_SEPARATOR = '$';

    private final FanInFanOut _inner;

    public InnerClassCollapsingGraph(Graph data) {
        _inner = new FanInFanOut();

        for (Iterator iterator = data.getAllNodes().iterator(); iterator.hasNext();) {
            Object node = iterator.next();

            for (Iterator fanOutIter = data.getFanOut(node).iterator(); fanOutIter
                    .hasNext();) {
                JClassId normalizedA = normalizedId((JClassId) node);
                JClassId normalizedB = normalizedId((JClassId) fanOutIter.next());

                _inner.put(normalizedA, normalizedB);
            }
        }
    }

    /**
     * For example, a.Outer$Inner$1 becomes a new JClassId named a.Outer, while a name without '$'
     * returns the same instance.
     */
    static JClassId normalizedId(JClassId classId) {
        int index = classId.getFullName().indexOf(SUBCLASS_SEPARATOR);

        if (index < 0) {
            return classId;
        } else {
            String outerName = classId.getFullName().substring(0, index);
            return new JClassId(outerName);
        }
    }

    public Collection getAllNodes() {
        return _inner.getAllNodes();
    }

    public Collection getFanIn(Object node) {
        return _inner.getFanIn(node);
    }

    public Collection getFanOut(Object node) {
        return _inner.getFanOut(node);
    }

}
