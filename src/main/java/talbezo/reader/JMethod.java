/*
 * Parses one method record of a class file and answers which methods its code calls, plus a
 * complexity estimate. create reads the fixed header fields and every attribute in file order. It
 * then resolves the name and descriptor through the filled constant pool into a JMethodId owned by
 * the given class. Both queries delegate to the first code attribute; a method without one answers
 * an empty set and zero.
 */
package talbezo.reader;

import talbezo.project.JClassId;
import talbezo.project.JMethodData;
import talbezo.project.JMethodId;

import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;

/**
 * Represents a method as found in the .class file.
 */
public final class JMethod implements JMethodData
{
    private final int _access;
    private final JMethodId _id;
    private final JAttribute[] _attributes;

    private JMethod(
        int accessFlags,
        String methodName,
        String descriptor,
        JClassId ownerId,
        JAttribute[] attributes)
    {
        _access = accessFlags;
        _id = new JMethodId(methodName, descriptor, ownerId);
        _attributes = attributes;
    }

    public static JMethod create(
        JClassDataSource source,
        JClassId ownerId,
        JConstantPoolEntry[] allEntries)
        throws IOException
    {
        // The field order follows the class-file layout: access flags, name index, descriptor
        // index, attribute count. Reading out of order would misalign the stream for every member
        // after this one.
        int accessFlags = source.read16Bit();
        int nameEntry = source.read16Bit();
        int descriptorEntry = source.read16Bit();
        int attrCount = source.read16Bit();
        JAttribute[] attributes = new JAttribute[attrCount];
        for (int i = 0; i < attrCount; i++)
        {
            // Every attribute is read, even unused ones, so the source ends up at the start of the
            // next record.
            attributes[i] = JAttribute.create(source, allEntries);
        }
        // These lookups need allEntries filled at both indices.
        String name = allEntries[nameEntry].getData().toString();
        String descriptor =
            allEntries[descriptorEntry].getData().toString();

        return new JMethod(
            accessFlags,
            name,
            descriptor,
            ownerId,
            attributes);
    }

    public JMethodId getId()
    {
        return _id;
    }

    public Collection getCalledMethods()
    {
        CodeAttribute ca = getCodeAttribute();
        // With no code attribute, as for abstract or native methods, a fresh empty set is
        // returned.
        if (ca == null)
            return new HashSet();
        return ca.getCalledMethods();
    }

    public int getPseudoCyclometricComplexity()
    {
        CodeAttribute ca = getCodeAttribute();
        if (ca == null)
            return 0;
        return ca.getPseudoCyclometricComplexity();
    }

    private CodeAttribute getCodeAttribute()
    {
        // The first code attribute wins, and the array is scanned again on every call.
        for (int i = 0; i < _attributes.length; i++)
        {
            if (_attributes[i].isCodeAttribute())
            {
                return (CodeAttribute) _attributes[i];
            }
        }
        return null;
    }

}
