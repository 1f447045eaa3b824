/*
 * Holds an ordered path of graph nodes that grows by append, each step building a new path, until
 * the appended node equals the first one; that node is then not stored and the path is marked
 * cyclic. Cyclic paths can be rotated in place so the node with the collator-smallest string comes
 * first. Equality and hashing treat rotations of the same cycle as equal, so cycles reached from
 * different start nodes compare as the same.
 */
package talbezo.structure;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Implements a path, either acyclic (almost a list) or cyclic.
 * A cyclic path can be normalized by rotating it so that the
 * first element is the lexically smallest.
 */
public final class CycleCheckerPath {
    private final List _elements;
    private boolean _isCyclic = false;

    private boolean _firstHash = true;
    private int _hash;

    private static final Collator _lexicalSorter = Collator.getInstance();

    /**
     * Copies the given nodes so the source path stays unchanged; closing on the first node keeps
     * each node once, e.g. [A, B] plus A gives the cyclic path [A, B].
     */
    private CycleCheckerPath(Collection nodes, Object appendedNode) {
        _elements = new ArrayList(nodes);
        if (appendedNode.equals(getFirst())) {
            _isCyclic = true;
        } else {
            _elements.add(appendedNode);
        }
    }

    public CycleCheckerPath(Object start) {
        _elements = new ArrayList();
        _elements.add(start);
    }

    /**
     * Finds the index of the smallest toString under the default-locale Collator, keeping the
     * earliest index on ties, then moves that many head elements to the tail; e.g. [C, A, B] gives
     * small 1 and becomes [A, B, C]. Acyclic paths are left as they are.
     */
    void normalize() {
        if (!isCyclic()) {
            return;
        }
        int small = 0;
        for (int i = 0; i < _elements.size(); i++) {
            if (0 > _lexicalSorter.compare(_elements.get(i).toString(),
                    _elements.get(small).toString())) {
                small = i;
            }
        }
        for (int i = 0; i < small; i++) {
            _elements.add(_elements.remove(0));
        }
    }

    public Object getFirst() {
        return _elements.get(0);
    }

    public Object getEnd() {
        return _elements.get(_elements.size() - 1);
    }

    /**
     * Returns the internal list itself, so a caller that changes it changes this path.
     */
    public List getElements() {
        return _elements;
    }

    public int getLength() {
        return _elements.size();
    }

    public boolean isCyclic() {
        return _isCyclic;
    }

    /**
     * Treats the first node as absent once the path has more than one node, so a search may close
     * the cycle there; on a one-node path the start counts as contained.
     */
    public boolean containsNotFirst(Object o) {
        if (o.equals(getFirst()) && _elements.size() > 1) {
            return false;
        }
        return _elements.contains(o);
    }

    public CycleCheckerPath append(Object newLast) {
        if (isCyclic()) {
            throw new NullPointerException();
        }
        return new CycleCheckerPath(_elements, newLast);
    }

    public void dump() {
        for (Iterator iterator = _elements.iterator(); iterator.hasNext();) {
            System.out.print("  " + iterator.next());
        }
        System.out.println("  " + isCyclic());
    }

    public boolean equals(Object oTheOther) {
        if (!(oTheOther instanceof CycleCheckerPath)) {
            return false;
        }
        CycleCheckerPath theOther = (CycleCheckerPath) oTheOther;
        if (isCyclic() != theOther.isCyclic()) {
            return false;
        }
        if (theOther._elements.size() != _elements.size()) {
            return false;
        }
        if (isCyclic()) {
            return equalsCyclic(theOther);
        } else {
            return _elements.equals(theOther._elements);
        }
    }

    /**
     * Finds where this path's first node sits in the other path and compares with wrap-around;
     * e.g. [A, B, C] against [B, C, A] gives offset 2, matching A to index 2 and B to index 0.
     */
    private boolean equalsCyclic(CycleCheckerPath theOther) {
        // offset where in theOther the first element of this list is. 
        int offset = theOther._elements.indexOf(getFirst());
        if (offset < 0) {
            return false;
        }

        for (int i = 0; i < _elements.size(); i++) {
            if (!_elements.get(i).equals(
                    theOther._elements.get((i + offset) % _elements.size()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * XOR of the element hashes ignores order, so rotated cyclic paths get the same value; it is
     * computed on the first call and cached.
     */
    public int hashCode() {
        if (_firstHash) {
            _hash = 0;
            for (Iterator iterator = _elements.iterator(); iterator.hasNext();) {
                _hash ^= iterator.next().hashCode();
            }
            _firstHash = false;
        }
        return _hash;
    }

    public String toString() {
        StringBuffer result = new StringBuffer("CycleCheckerPath");
        if (isCyclic()) {
            result.append("*");
        }
        result.append(" [");
        for (int i = 0; i < _elements.size(); i++) {
            if (i > 0) {
                result.append(", ");
            }
            result.append(_elements.get(i));
        }
        result.append("]");
        return result.toString();
    }
}
