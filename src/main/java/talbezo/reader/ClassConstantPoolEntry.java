/*
 * Constant pool entry of class type holding one index into the pool. On first request it resolves
 * that index through the referenced entry to a JClassId, turns slash-separated internal names into
 * dotted ones, and caches the result.
 */
package talbezo.reader;

import talbezo.project.JClassId;

import java.io.IOException;

final class ClassConstantPoolEntry extends ShortConstantPoolEntry
{
    // Tag 7:      u1 Tag; u2 Name
    // e.g. javax/swing/JPanel

    public  ClassConstantPoolEntry(
        final JClassDataSource cin,
        final JConstantPoolEntry[] existingEntries) throws IOException
    {
        super(CPI_Class, 1, cin, existingEntries);
    }

    public Object getData()
    {
        // Resolution waits until first use, so the referenced name entry may sit later in the
        // pool, e.g. "javax/swing/JPanel" becomes "javax.swing.JPanel". Array names, which start
        // with '[', become an id with an empty name, which JClass leaves out of its used class
        // names.
        if (_classId == null) {
            StringBuffer result = new StringBuffer(_allEntries[_values[0]].getData().toString());
            if (result.charAt(0) != '[') {     // hack to avoid messing up array class names
                while (result.toString().indexOf('/') > 0) {
                    result.setCharAt(result.toString().indexOf('/'), '.');
                }
            } else{
                result = new StringBuffer();
            }
            _classId = new JClassId(result.toString());
        }
        return _classId;
    }

    public String toString()
    {
        return "ClassConstantPoolEntry [" + ((JClassId) getData()).getFullName() + "]";
    }

    private JClassId _classId = null;
}
