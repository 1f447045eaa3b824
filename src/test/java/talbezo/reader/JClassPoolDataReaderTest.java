/*
 * Checks the dependency pool that ShopData.read builds from a small shop sample: class, package
 * and method fan-in and fan-out, and per-method complexity. The first test covers the relations
 * between the four sample classes. The second covers a switch-heavy method, both its complexity
 * and the calls it makes. Returned collections are copied into HashSets, so only membership is
 * compared, never order.
 */
package talbezo.reader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static talbezo.ShopData.CLOCK;
import static talbezo.ShopData.INVENTORY;
import static talbezo.ShopData.ITEM;
import static talbezo.ShopData.LISTENER;

import talbezo.ShopData;
import talbezo.project.JClassId;
import talbezo.project.JClassPoolData;
import talbezo.project.JMethodId;
import talbezo.project.JPackageId;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class JClassPoolDataReaderTest
{
    private static final JClassId STRING = new JClassId("java.lang.String");

    @Test
    void readsRootsWithWhatTheyUse()
    {
        final JClassPoolData pool = ShopData.read();

        // Exactly the four sample classes are present; java.lang.String, though called, is not
        // among the pool's class ids.
        assertEquals(Set.of(ITEM, INVENTORY, LISTENER, CLOCK), new HashSet(pool.getAllClassIds()));
        assertEquals(Set.of(INVENTORY), new HashSet(pool.getClassFanOut(ITEM)));
        assertEquals(Set.of(ITEM, LISTENER), new HashSet(pool.getClassFanIn(INVENTORY)));
        // The class edge Item to Inventory lifts to a single package edge from shop.model to
        // shop.store.
        assertEquals(Set.of(new JPackageId("shop.store")), new HashSet(pool.getPackageFanOut(new JPackageId("shop.model"))));

        // string concatenation goes through invokedynamic, so Item's pool holds tags 15 and 18
        final JMethodId describe = new JMethodId("describe", "(Lshop/store/Inventory;)Ljava/lang/String;", ITEM);
        // Only the call to Inventory.count is recorded as describe's fan-out, so the concatenation
        // bootstrap does not show up as a called method.
        assertEquals(Set.of(new JMethodId("count", "(Lshop/model/Item;)I", INVENTORY)), new HashSet(pool.getMethodFanOut(describe)));
        assertEquals(Set.of(describe), new HashSet(pool.getMethodFanIn(new JMethodId("count", "(Lshop/model/Item;)I", INVENTORY))));
        // describe scores 1 and count scores 2, values fixed by the sample classes.
        assertEquals(1, pool.getMethod(describe).getPseudoCyclometricComplexity());
        assertEquals(2, pool.getMethod(new JMethodId("count", "(Lshop/model/Item;)I", INVENTORY)).getPseudoCyclometricComplexity());
    }

    @Test
    void walksSwitchesInstructionByInstruction()
    {
        final JMethod label = ShopData.read().getMethod(new JMethodId("label", "(I)Ljava/lang/String;", ITEM));

        // label scores 7, and its called methods include String targets even though String is not
        // a class in the pool.
        assertEquals(7, label.getPseudoCyclometricComplexity());
        assertEquals(Set.of(new JMethodId("trim", "()Ljava/lang/String;", STRING),
                            new JMethodId("toUpperCase", "()Ljava/lang/String;", STRING),
                            new JMethodId("strip", "()Ljava/lang/String;", STRING)),
                     new HashSet(label.getCalledMethods()));
    }
}
