/*
 * Name-and-type entry whose getData builds a new array, name first and descriptor second, from the
 * two referenced entries.
 */
package talbezo.reader;

import java.io.IOException;

final class NameAndTypePoolEntry extends ShortConstantPoolEntry
{
    public NameAndTypePoolEntry(
        JClassDataSource source,
        JConstantPoolEntry[] allEntries)
        throws IOException
    {
        super(CPI_NameAndType, 2, source, allEntries);
    }

    public Object getData()
    {
        String[] data = new String[2];
        data[0] = _allEntries[_values[0]].getData().toString();
        data[1] = _allEntries[_values[1]].getData().toString();
        return data;
    }
}
