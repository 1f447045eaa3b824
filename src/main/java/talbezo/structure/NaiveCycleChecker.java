package talbezo.structure;

import talbezo.util.OnlyTheBiggest;

import java.util.Collection;
import java.util.Iterator;

/**
 * Implements cycle checking by depth-first search.
 * <p/>
 * Has running time proportional to the number of simple cycles in the
 * graph. Might be exponential.
 *
 * @see CycleChecker
 */
public class NaiveCycleChecker implements CycleChecker {
    private final Graph _graph;

    //cycle paths to display
    private final OnlyTheBiggest _cycles = new OnlyTheBiggest(1000);

    // specify how many cycles we need at max, avoids getting
    // exponential running time.
    private static final int MAX_NUM_FOUND_CYCLES = 10000;
    /**
     * Reset by findCycles, so the cap counts per call.
     */
    private int _numPaths = 0;

    public NaiveCycleChecker(Graph graph) {
        _graph = graph;
    }

    /**
     * A search starts from every node, so each cycle is found once per member; normalizing gives
     * all those copies the same order.
     */
    public Collection findCycles() {
        _cycles.clear();
        _numPaths = 0;
        try {

            for (Iterator iterator = _graph.getAllNodes().iterator(); iterator.hasNext();) {
                findCycles(new CycleCheckerPath(iterator.next()));
            }
        } catch (TooManyCyclesException e) {
            // abort
        }
        return _cycles.getData();
    }

    void findCycles(CycleCheckerPath path) {
        if (path.isCyclic()) {
            path.normalize();
            _cycles.addElement(path.getLength(), path);

            _numPaths++;
            if (_numPaths >= MAX_NUM_FOUND_CYCLES) {
                throw new TooManyCyclesException();
            }
            return;
        }

        // Recursion depth is bounded by the node count because nodes never repeat on a path.
        for (Iterator fanOutNodes = _graph.getFanOut(path.getEnd()).iterator();
                fanOutNodes.hasNext();) {
            followReference(path, fanOutNodes.next());
        }
    }

    private void followReference(CycleCheckerPath path, Object fanOutNode) {
        // Skipping nodes already on the path, except the start, means only simple cycles are
        // built.
        if (path.containsNotFirst(fanOutNode)) {
            return;
        }

        // recursive call
        findCycles(path.append(fanOutNode));
    }

    /**
     * Thrown if there are too many cycles for a sane display.
     */
    private static class TooManyCyclesException extends RuntimeException {
    }
}
