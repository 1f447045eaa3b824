/*
 * Constant pool entry made of up to two 16-bit indices into the pool. They are read at
 * construction, and subclasses resolve them against the shared entries array.
 */
package talbezo.reader;

import java.io.IOException;

class ShortConstantPoolEntry extends JConstantPoolEntry
{
    /**
     * Always two slots, so dataSize must be at most 2; with 1, the second slot stays 0. getData
     * returns this array itself, not a copy.
     */
    protected final int[] _values = new int[2];
    protected final JConstantPoolEntry[] _allEntries;
    public ShortConstantPoolEntry(
        int tag,
        int dataSize,
        JClassDataSource source,
        JConstantPoolEntry[] allEntries)
        throws IOException
    {
        super(tag);
        _allEntries = allEntries;
        for (int i = 0; i < dataSize; i++)
        {
            _values[i] = source.read16Bit();
        }
    }

    public Object getData()
    {
        return _values;
    }
    
    public String toString()
    {
        StringBuffer sb = new StringBuffer(getClass().getName() + " [");
        sb.append("Tag = " + getTag() + "; ");
        for (int i = 0; i < _values.length; i++)
        {
            if(i > 0)
            {
                sb.append(", ");
            }
            int v = _values[i];
            sb.append("" + v);
            
            // Prints the referenced entry, so toString needs the pool filled at each index.
            sb.append(" " + _allEntries[v]);
            sb.append(")");
        }
        sb.append("]");
        return sb.toString();
    }
}
