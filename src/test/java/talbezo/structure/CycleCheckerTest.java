/*
 * Exercises cycle detection over a FanInFanOut graph: DfsCycleChecker's strongly connected
 * components, the cycles found by both checkers, the equality rules of CycleCheckerPath, and
 * collapsing inner classes into their outer class. graph() joins two cycles by the edge c to d and
 * adds a tail edge to f that lies on no cycle. path() builds a CycleCheckerPath by appending nodes
 * one by one, and the tests compare results as sets.
 */
package talbezo.structure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import talbezo.project.JClassId;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class CycleCheckerTest
{
    /** a -> b -> c -> a, c -> d, d -> e -> d, e -> f */
    private static FanInFanOut graph()
    {
        final FanInFanOut g = new FanInFanOut();
        g.put("a", "b");
        g.put("b", "c");
        g.put("c", "a");
        g.put("c", "d");
        g.put("d", "e");
        g.put("e", "d");
        g.put("e", "f");
        return g;
    }

    private static CycleCheckerPath path(final Object... nodes)
    {
        // The first node seeds the path, so at least one argument is required.
        CycleCheckerPath result = new CycleCheckerPath(nodes[0]);
        for (int i = 1; i < nodes.length; i++) result = result.append(nodes[i]);
        return result;
    }

    @Test
    void findsComponentsAndCycles()
    {
        final Set components = new HashSet();
        for (Iterator it = new DfsCycleChecker(graph()).findStronglyConnectedComponents().iterator(); it.hasNext(); ) {
            components.add(new HashSet(((Graph) it.next()).getAllNodes()));
        }
        // f is not reported, so single nodes without a cycle are not returned as components.
        assertEquals(Set.of(Set.of("a", "b", "c"), Set.of("d", "e")), components);

        final Set cycles = Set.of(path("a", "b", "c", "a"), path("d", "e", "d"));
        // Both checkers yield the same two cycles; a-b-c-a is counted once despite its three
        // rotations, since path equality ignores rotation.
        assertEquals(cycles, new HashSet(new DfsCycleChecker(graph()).findCycles()));
        assertEquals(cycles, new HashSet(new NaiveCycleChecker(graph()).findCycles()));
    }

    @Test
    void findsNothingInADag()
    {
        final FanInFanOut dag = new FanInFanOut();
        dag.put("a", "b");
        dag.put("b", "c");
        dag.put("a", "c");
        // A graph without cycles gives no components at all, so one-node components are not
        // listed.
        assertTrue(new DfsCycleChecker(dag).findStronglyConnectedComponents().isEmpty());
        assertTrue(new DfsCycleChecker(dag).findCycles().isEmpty());
        assertTrue(new NaiveCycleChecker(dag).findCycles().isEmpty());
    }

    @Test
    void cyclicPathsEqualTheirRotationsAndNormalizeToTheSmallestFirst()
    {
        final CycleCheckerPath cab = path("c", "a", "b", "c");
        // c-a-b-c equals a-b-c-a and hashes the same, but the reversed direction a-c-b-a differs,
        // and so does the open path a-b-c without the closing repeat.
        assertEquals(path("a", "b", "c", "a"), cab);
        assertEquals(path("a", "b", "c", "a").hashCode(), cab.hashCode());
        assertFalse(path("a", "c", "b", "a").equals(cab));
        assertFalse(path("a", "b", "c").equals(cab));

        // normalize changes cab in place: it rotates the smallest node "a" to the front and drops
        // the closing repeat, giving [a, b, c].
        cab.normalize();
        assertEquals(List.of("a", "b", "c"), cab.getElements());
    }

    @Test
    void collapsesInnerClassesIntoTheirOuterClass()
    {
        final JClassId outer = new JClassId("p.A");
        final JClassId other = new JClassId("p.B");
        final FanInFanOut classes = new FanInFanOut();
        classes.put(outer, new JClassId("p.A$In"));
        classes.put(new JClassId("p.A$In$Deep"), other);

        // p.A$In and p.A$In$Deep both fold into p.A, so the edge A to A$In becomes internal and
        // vanishes, while A$In$Deep to B becomes A to B.
        final Graph collapsed = new InnerClassCollapsingGraph(classes);
        assertEquals(Set.of(outer, other), collapsed.getAllNodes());
        assertEquals(Set.of(other), collapsed.getFanOut(outer));
        // isClassWithInner is true for a cycle through a class and its own inner class, and false
        // for one between two top-level classes.
        assertTrue(AssessedClassCycle.create(path(outer, new JClassId("p.A$In"), outer)).isClassWithInner());
        assertFalse(AssessedClassCycle.create(path(outer, other, outer)).isClassWithInner());
    }
}
