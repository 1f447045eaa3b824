package shop.store;

import java.util.ArrayList;
import java.util.List;

import shop.model.Item;

/**
 * Test data: uses Item, and has an inner class that calls back into it.
 */
public class Inventory
{
    private final List _names = new ArrayList();

    public void add(final Item item)
    {
        _names.add(item.getName());
        new Listener().added();
    }

    public int count(final Item item)
    {
        return _names.contains(item.getName()) ? 1 : 0;
    }

    void changed()
    {
    }

    class Listener
    {
        void added()
        {
            changed();
        }
    }
}
