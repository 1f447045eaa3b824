/*
 * Base type for parsed constant pool entries of a class file: each holds its tag and exposes a
 * decoded value through getData. create reads one tag byte and picks the subclass that parses the
 * rest. Reference entries receive the whole entries array and look up their targets only when
 * getData runs, so an index may point to a slot filled later in the same pool.
 */
package talbezo.reader;

import java.io.IOException;

/**
 * Abstract base class for constant pool entries.
 */
public abstract class JConstantPoolEntry
{
    public static final String REVISION_ID = "$Header: //cvs-host.example/cvs/TalbeZo/src/talbezo/reader/JConstantPoolEntry.java,v 1.2 2002/06/25 16:07:56 devuser Exp $";

    private final int _tag;

    public static final int CPI_Utf8 = 1;
    public static final int CPI_Integer = 3;
    public static final int CPI_Float = 4;
    public static final int CPI_Long = 5;
    public static final int CPI_Double = 6;
    public static final int CPI_Class = 7;
    public static final int CPI_String = 8;
    public static final int CPI_FieldRef = 9;
    public static final int CPI_MethodRef = 10;
    public static final int CPI_InterfaceMethodRef = 11;
    public static final int CPI_NameAndType = 12;

    /**
     * Bytes after the tag, by tag; -1 for the unused tags 2, 13 and 14. Tags 15 to 20 (MethodHandle,
     * MethodType, Dynamic, InvokeDynamic, Module, Package) come from newer class files.
     */
    final static int[] entrySize =
        { -1, 0, -1, 4, 4, 8, 8, 2, 2, 4, 4, 4, 4, -1, -1, 3, 2, 4, 4, 2, 2 };

    JConstantPoolEntry(int tag)
    {
        _tag = tag;
    }

    public int getTag()
    {
        return _tag;
    }

    public abstract Object getData();
    
    public boolean usesTwoPoolEntries()
    {
        return false;
    }

    /**
     * Reads the tag and creates the matching entry type.
     */
    public static JConstantPoolEntry create(
        JClassDataSource source,
        JConstantPoolEntry[] allEntries)
        throws IOException
    {
        JConstantPoolEntry result;
        // read yields the single tag byte; tags not matched below, including Integer, Float, Long,
        // Double and String, go to DefaultConstantPoolEntry.
        int tag = source.read();
        switch (tag)
        {
            case CPI_Utf8 :
                result = new Utf8ConstantPoolEntry(source);
                break;
            case CPI_Class :
                result = new ClassConstantPoolEntry(source, allEntries);
                break;
            case CPI_FieldRef :
                // A field reference is kept as its two raw indices, class and name-and-type, with
                // no resolving subclass.
                result = new ShortConstantPoolEntry(tag, 2, source, allEntries);
                break;
            case CPI_MethodRef :
            // Method and interface-method references share MethodPoolEntry, so getData yields a
            // JMethodId for either kind.
            case CPI_InterfaceMethodRef :
                result = new MethodPoolEntry(tag, source, allEntries);
                break;
            case CPI_NameAndType :
                result = new NameAndTypePoolEntry(source, allEntries);
                break;

            default :
                result = new DefaultConstantPoolEntry(tag, source);
        }
        return result;

    }
    
    public static JConstantPoolEntry createNullPoolEntry()
    {
        return new NullConstantPoolEntry();
    }

}
