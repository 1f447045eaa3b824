/*
 * Finds cycles by splitting the graph into strongly connected components with two depth-first
 * passes, then running NaiveCycleChecker on each component alone. The first pass follows fan-out
 * edges and records when each node finishes. The second takes nodes in decreasing finish order and
 * follows fan-in edges, and each set of nodes it reaches that holds more than one node becomes a
 * component. The passes share the discovered set, finish times and forest fields, so each public
 * entry point resets them with init and then runs the passes in this order.
 */
package talbezo.structure;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Finds cycles by first splitting the graph into its strongly connected
 * components using two depth-first searches.
 */
public class DfsCycleChecker implements CycleChecker {
    private final Graph _graph;
    private final Set _discoveredNodes = new HashSet();
    private final Map _finishedTimes = new HashMap();
    private final Collection _forest = new ArrayList();
    private int _curTime;

    public DfsCycleChecker(Graph graph) {
        _graph = graph;
    }

    private void init() {
        _discoveredNodes.clear();
        _finishedTimes.clear();
        _forest.clear();
    }

    public Collection findCycles() {
        init();
        dfsForDiscovery();
        dfsForComponents();
        return cyclesFromForest();
    }

    public Collection findStronglyConnectedComponents() {
        init();
        dfsForDiscovery();
        dfsForComponents();
        return graphsFromForest();
    }

    /**
     * Wraps each component as a FilteringGraph over the original graph, so only edges inside the
     * component remain.
     */
    private Collection graphsFromForest() {
        Collection results = new ArrayList();
        for (Iterator iterator = _forest.iterator(); iterator.hasNext();) {
            Collection component = (Collection) iterator.next();
            results.add(new FilteringGraph(_graph, component));
        }
        return results;
    }

    /**
     * Restricting the naive search to one component at a time keeps it from following paths that
     * leave the component and can never return to their start.
     */
    private Collection cyclesFromForest() {
        Collection result = new ArrayList();
        for (Iterator iterator = graphsFromForest().iterator(); iterator.hasNext();) {
            Graph component = (Graph) iterator.next();
            CycleChecker cc = new NaiveCycleChecker(component);
            result.addAll(cc.findCycles());
        }
        return result;
    }


    private static void dumpCollection(Collection c) {
        System.out.println("  " + c.size());
        for (Iterator iterator = c.iterator(); iterator.hasNext();) {
            System.out.println("    " + iterator.next());
        }
    }

    private void dfsForDiscovery() {
        // Finish times start at zero on each run and rise by one per finished node, so every node
        // gets a distinct time.
        _curTime = 0;
        for (Iterator iterator = _graph.getAllNodes().iterator(); iterator.hasNext();) {
            Object o = iterator.next();
            visitDfsDiscovery(o);
        }
    }

    private void visitDfsDiscovery(Object node) {
        if (_discoveredNodes.contains(node)) {
            return;
        }
        _discoveredNodes.add(node);

        for (Iterator iterator = _graph.getFanOut(node).iterator(); iterator.hasNext();) {
            Object next = iterator.next();
            visitDfsDiscovery(next);
        }

        // Recorded only after all fan-out nodes have been visited, so a node finishes after
        // everything first reached through it.
        _finishedTimes.put(node, new Integer(_curTime++));
    }

    private void dfsForComponents() {
        // The second pass reuses the discovered set, so it must start empty.
        _discoveredNodes.clear();

        // nodes ordered by decreasing finishing time
        Set sortedNodes = new TreeSet(new DiscoveryComparator());
        sortedNodes.addAll(_graph.getAllNodes());

        for (Iterator iterator = sortedNodes.iterator(); iterator.hasNext();) {
            Object o = iterator.next();
            Collection traversedVertices = new HashSet();
            visitDfsComponents(o, traversedVertices);
            // Sets of a single node are not kept as components.
            if (traversedVertices.size() > 1) {
                _forest.add(traversedVertices);
            }
        }
    }

    private void visitDfsComponents(Object node, Collection traversedVertices) {
        if (_discoveredNodes.contains(node)) {
            return;
        }
        traversedVertices.add(node);

        _discoveredNodes.add(node);
        for (Iterator iterator = _graph.getFanIn(node).iterator(); iterator.hasNext();) {
            Object next = iterator.next();
            visitDfsComponents(next, traversedVertices);
        }
    }

    /**
     * Orders by descending finish time: with A finished at 2 and B at 0, compare(A, B) gives 0 -
     * 2, a negative value, so A comes first. Because every time is distinct, the TreeSet never
     * merges two nodes.
     */
    private class DiscoveryComparator implements Comparator {
        public int compare(Object a, Object b) {
            Integer timeB = (Integer) _finishedTimes.get(b);
            Integer timeA = (Integer) _finishedTimes.get(a);
            return timeB.intValue() - timeA.intValue();
        }
    }
}
