/*
 * Base of class file attributes, built by a factory that reads the attribute's name index and
 * picks a subclass by that name.
 */
package talbezo.reader;

import java.io.IOException;

public abstract class JAttribute
{
    public static JAttribute create(
        JClassDataSource cin,
        JConstantPoolEntry[] existingEntries) throws IOException
    {
        // The two-byte index must point to an entry whose data prints as the attribute name. Only
        // "Code" gets its own reader; every other name is consumed by DefaultAttribute.
        final int attrNameIndex = cin.read16Bit();
        final String attrName = existingEntries[attrNameIndex].getData().toString();
        if (attrName.equals(ATT_NAME_CODE)) return new CodeAttribute(cin, existingEntries);
        return new DefaultAttribute(attrName, cin);
        // Alle anderen Attribute werden mit dem
        // DefaultAttribute abgefrühstückt. Sie sind nicht wichtig für
        // die Kopplungsmessung
    }

    public boolean isCodeAttribute()
    {
        return false;
    }

    //=========================================================================
    protected JAttribute(final String attName)
    {
        _name = attName;
    }


    private final String _name;
    protected static final String ATT_NAME_CODE = "Code";
}
