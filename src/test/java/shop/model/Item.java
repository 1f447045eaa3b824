package shop.model;

import shop.store.Inventory;

/**
 * Test data: uses Inventory, which uses it back, and holds the switches the reader must walk.
 */
public class Item
{
    private final String _name;

    public Item(final String name)
    {
        _name = name;
    }

    public String getName()
    {
        return _name;
    }

    public String describe(final Inventory inventory)
    {
        return _name + " x" + inventory.count(this);
    }

    /**
     * Complexity 7: a tableswitch of 3 cases, a lookupswitch of 2 and one if; calls trim,
     * toUpperCase and strip.
     */
    public String label(final int code)
    {
        String s;
        switch (code) {
            case 1: s = "one"; break;
            case 2: s = "two"; break;
            case 3: s = "three"; break;
            default: s = "many";
        }
        switch (code) {
            case 10: s = s.trim(); break;
            case 1000: s = s.toUpperCase(); break;
        }
        return code < 0 ? s : s.strip();
    }
}
