package shop.report;

import shop.model.Item;

/**
 * Test data: a package that uses shop.model and that nothing uses.
 */
public class Receipt
{
    public static String line(final Item item)
    {
        return item.getName();
    }
}
