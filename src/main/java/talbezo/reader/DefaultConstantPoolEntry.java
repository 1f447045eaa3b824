/*
 * Constant pool entry for tags with no special handling. It reads a fixed number of raw bytes, the
 * count looked up per tag in the inherited entrySize table, and keeps them as ints.
 */
package talbezo.reader;

import java.io.IOException;

final class DefaultConstantPoolEntry extends JConstantPoolEntry
{
    public  DefaultConstantPoolEntry(final int tag, final JClassDataSource cin) throws IOException
    {
        super(tag);
        try {
            // A negative table value raises NegativeArraySizeException. The tag is printed before
            // it is rethrown, and JClass then adds the pool position.
            this._data = new int[entrySize[tag]];
        } catch (NegativeArraySizeException nase) {
            System.out.println("***" + tag);
            throw nase;
        }
        for (int i = 0; i < _data.length; i++) _data[i] = cin.read();
    }

    public Object getData()
    {
        return _data;
    }

    public boolean usesTwoPoolEntries()
    {
        // In der Constant Pool nehmen 8-byte numerische Konstanten zwei Plätze
        // ein.
        return _data.length == 8;
    }

    public String toString()
    {
        final StringBuffer  s = new StringBuffer("DefaultEntry [Tag=");
        s.append(getTag() + "; Data=");
        for (int i = 0; i < _data.length; i++) {
            if (i > 0) s.append(", ");
            s.append(_data[i] + "");
        }

        s.append("]");
        return s.toString();
    }

    //=========================================================================
    private final int[] _data;
}
