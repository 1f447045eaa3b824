package talbezo.reader;

/**
 * Dummy pool entry needed to fill the space after longs and doubles
 */
final class NullConstantPoolEntry
    extends JConstantPoolEntry
{
    public NullConstantPoolEntry()
    {
        // Tag 0 is used by no real constant pool entry.
        super(0);
    }
    public Object getData()
    {
        return "### null object ###";
    }
}
