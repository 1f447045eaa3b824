/*
 * Parses a class file from a JClassDataSource in one forward pass that must follow the class file
 * layout exactly: version, constant pool, access flags, this and super class indexes, interfaces,
 * fields, then methods. Trailing class attributes are left unread. Fields are read only to advance
 * the stream, while methods are built through JMethod and stored by id. Later queries derive the
 * referenced classes from the class entries of the constant pool.
 */
package talbezo.reader;

import talbezo.project.JClassData;
import talbezo.project.JClassId;
import talbezo.project.JMethodId;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class JClass implements JClassData
{

    public  JClass(JClassDataSource cin, JClassId id) throws IOException
    {
        _id = id;

        // Skips the first four bytes, the class file's magic number, so the next reads hit the
        // version fields.
        cin.read(OFFS_MINOR_VERSION);
        _minorVersion = cin.read16Bit();
        _majorVersion = cin.read16Bit();

        readConstantPool(cin);

        final int accessFlags = cin.read16Bit();
        _isPublic = 0 != (accessFlags & ACCESS_PUBLIC);
        _isFinal = 0 != (accessFlags & ACCESS_FINAL);
        _isInterface = 0 != (accessFlags & ACCESS_INTERFACE);
        // Interfaces count as abstract even when the abstract flag is not set.
        _isAbstract = ( 0 != (accessFlags & ACCESS_ABSTRACT)) || _isInterface;

        _thisClass = cin.read16Bit();
        _superClass = cin.read16Bit();

        final int interfaceCount = cin.read16Bit();
        _interfaceIndexes = new int[interfaceCount];
        for (int i = 0; i < interfaceCount; i++) {
            _interfaceIndexes[i] = cin.read16Bit();
        }

        readFields(cin);
        readMethods(cin);

        // Es folgen noch die Class Attributes.
        // Die lassen wir vorerst unter den Tisch fallen
        // -- dabei stören sie uns ja auch nicht im Geringsten
    }

    private void readConstantPool(final JClassDataSource cin)  throws IOException
    {
        // Slot 0 is never filled, so this loop and every later walk over the pool start at 1.
        final int cpCount = cin.read16Bit();    // cpItemCount
        _constantPoolEntries = new JConstantPoolEntry[cpCount];
        for (int i = 1; i < cpCount; i++) {
            try {
                // Each entry receives the array being filled, so it can resolve indexes into it
                // later. An eight-byte constant takes two slots: a long at slot 5 puts a
                // placeholder in slot 6, and reading continues at slot 7.
                _constantPoolEntries[i] = JConstantPoolEntry.create(cin, _constantPoolEntries);
                if (_constantPoolEntries[i].usesTwoPoolEntries()) {
                    _constantPoolEntries[++i] = JConstantPoolEntry.createNullPoolEntry();
                }
            } catch (NegativeArraySizeException nase) {
                // The failing slot and the pool count are printed before the exception propagates.
                System.out.println(i + ", " + cpCount);
                throw nase;
            }
        }
    }

    private void    readFields(final JClassDataSource cin) throws IOException
    {
        final int fieldCount = cin.read16Bit();

        // Field values are discarded, but each field's attributes must still be parsed so that the
        // stream reaches the method table at the right position.
        for (int i = 0; i < fieldCount; i++) {
            final int access = cin.read16Bit();
            final int name = cin.read16Bit();
            final int descriptor = cin.read16Bit();
            final int attrCount = cin.read16Bit();

            for (int j = 0; j < attrCount; j++) {
                JAttribute.create(cin, _constantPoolEntries);
            }
        }
    }

    private void readMethods(JClassDataSource cin) throws IOException
    {
        final int methodCount = cin.read16Bit();

        for (int i = 0; i < methodCount; i++) {
            final JMethod m = JMethod.create(cin, getId(), _constantPoolEntries);
            // A method whose id repeats replaces the earlier one in the map.
            _methodsById.put(m.getId(), m);
        }
    }

    static void assertNumRead(int expected, int read)
    {
        // A mismatch is only reported, by printing it and a stack trace; reading carries on.
        if ( expected != read) {
            System.out.println("expected " + expected + ", read " + read);
            new Throwable().printStackTrace();
        }
    }

    public  JClassId getId()
    {
        return _id;
    }

    /**
     * Gibt eine (ev. leere) Liste der verwendeten Klassennamen zurück.
     * Das Ergebnis enthält keine Klassen aus java.* und javax.*.
     */
    public  Collection      getUsedClassnames()
    {
        // Ids come in pool order, and duplicates are not removed.
        final ArrayList     result = new ArrayList();
        for (int i = 1; i < _constantPoolEntries.length; i++) {
            // The cast relies on class entry data being a JClassId, as ClassConstantPoolEntry
            // returns.
            if (_constantPoolEntries[i].getTag() == JConstantPoolEntry.CPI_Class) {
                final JClassId id = (JClassId) _constantPoolEntries[i].getData();
                if (passesClassnameFilter(id)) result.add(id);
            }
        }

        return result;
    }

    public Collection getMethodIds()
    {
        // Returns the map's live key view rather than a copy, and getMethods returns the live
        // value view the same way.
        return _methodsById.keySet();
    }

    public Collection getMethods()
    {
        return _methodsById.values();
    }

    public JMethod      getMethod(final JMethodId id)
    {
        return (JMethod) _methodsById.get(id);
    }

    private boolean  passesClassnameFilter(final JClassId id)
    {
        // Rejects the class's own id, the empty names produced for array class entries, and any
        // name under java. or javax.
        if (id.equals(_id)) return false;
        final String fullName = id.getFullName();
        if (fullName.length() == 0) return false;   // Kann bei Arrays vorkommen
        if (fullName.startsWith("java.") || fullName.startsWith("javax.")) return false;

        return true;
    }

    // Public Accessor - Methoden
    public boolean isPublic()
    {
        return _isPublic;
    }
    public boolean isFinal()
    {
        return _isFinal;
    }
    public boolean isInterface()
    {
        return _isInterface;
    }
    public boolean isAbstract()
    {
        return _isAbstract;
    }

    // NICHT LOESCHEN
    public void dump()
    {
        System.out.println("Alles: ");
        // Each slot i is labelled i + 1, so slot 0 prints as 1.
        for (int i = 0; i < _constantPoolEntries.length; i++) {
            System.out.println("  " + (i + 1) + "    " + _constantPoolEntries[i]);
        }
    }

    //===========================================================================================
    private final int _minorVersion;
    private final int _majorVersion;
    private JConstantPoolEntry[] _constantPoolEntries;
    private final int _thisClass;
    private final int _superClass;
    private final int[] _interfaceIndexes;
    private final boolean _isPublic;
    private final boolean _isFinal;
    private final boolean _isInterface;
    private final boolean _isAbstract;

    private final Map _methodsById = new HashMap();
    private final JClassId _id;

    private static final int ACCESS_PUBLIC = 0x0001; //  Declared public; may be accessed from outside its package.
    private static final int ACCESS_FINAL = 0x0010;  //  Declared final; no subclasses allowed.
    private static final int ACCESS_INTERFACE = 0x0200;  // Is an interface, not a class.
    private static final int ACCESS_ABSTRACT = 0x0400; //  Declared abstract; may not be instantiated.

    private static final int OFFS_MINOR_VERSION = 4;
    private static final int OFFS_MAJOR_VERSION = OFFS_MINOR_VERSION + 2;
    private static final int OFFS_CONSTANT_POOL_COUNT = OFFS_MAJOR_VERSION + 2;
    private static final int OFFS_CONSTANT_POOL = OFFS_CONSTANT_POOL_COUNT + 2;
}
