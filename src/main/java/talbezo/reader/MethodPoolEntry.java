/*
 * Method and interface-method reference entry that resolves its two indices into a new JMethodId
 * on each getData call.
 */
package talbezo.reader;

import talbezo.project.JClassId;
import talbezo.project.JMethodId;

import java.io.IOException;

class MethodPoolEntry extends ShortConstantPoolEntry
{
    public MethodPoolEntry(
        int tag,
        JClassDataSource source,
        JConstantPoolEntry[] allEntries)
        throws IOException
    {
        super(tag, 2, source, allEntries);
    }

    public Object getData()
    {
        // _values[0] must point to a class entry yielding a JClassId, and _values[1] to a
        // name-and-type entry yielding {name, descriptor}.
        JClassId classId = (JClassId) _allEntries[_values[0]].getData();
        String[] nt = (String[]) _allEntries[_values[1]].getData();
        return new JMethodId(nt[0], nt[1], classId);
    }
    
    public String toString()
    {
        StringBuffer sb = new StringBuffer("MethodPoolEntry [");
        sb.append("Tag = " + getTag() + "; ");
        sb.append(getData().toString());
        sb.append("]");
        return sb.toString();
    }
}
