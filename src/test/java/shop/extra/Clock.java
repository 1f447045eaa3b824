package shop.extra;

/**
 * Test data: a package without couplings.
 */
public class Clock
{
    public static long now()
    {
        return System.currentTimeMillis();
    }
}
