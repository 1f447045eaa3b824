package talbezo.structure;

import java.util.Collection;

/**
 * Common interface for different cycle-check algorithms. 
 */
public interface CycleChecker {
    /**
     * Returns the cycles found in the checker's graph.
     */
    Collection findCycles();
}
