/*
 * Checks that OnlyTheBiggest, capped here at 3, keeps numerically keyed elements and returns them
 * ordered by ascending key.
 */
package talbezo.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import org.junit.jupiter.api.Test;

class OnlyTheBiggestTest
{
    @Test
    void keepsTheElementsWithTheHighestKeysInAscendingOrder()
    {
        final OnlyTheBiggest biggest = new OnlyTheBiggest(3);
        biggest.addElement(1, "a");
        biggest.addElement(3, "c");
        biggest.addElement(2, "b");
        // Inserted in key order 1, 3, 2, the elements come back sorted as a, b, c.
        assertEquals(List.of("a", "b", "c"), biggest.getData());

        // the fourth element drops the whole lowest key; lower keys are refused from then on
        biggest.addElement(2, "b2");
        biggest.addElement(1, "a2");
        // Trace: b2 makes four elements, and removing key 1 leaves b, b2, c (size 3); a2 at key 1
        // is not taken.
        assertEquals(3, biggest.size());
        // Copied into a List for indexed access; c stays last because it holds the highest key.
        assertEquals("c", List.copyOf(biggest.getData()).get(2));
        assertFalse(biggest.getData().contains("a2"));
    }
}
