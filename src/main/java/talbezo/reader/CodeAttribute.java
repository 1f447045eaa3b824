package talbezo.reader;

import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;

/**
 * The Code attribute of a method. Its bytecode is walked instruction by instruction for the called
 * methods and the decision points; the exception table and nested attributes are read and dropped.
 */
public class CodeAttribute extends JAttribute
{
    /**
     * The 2-byte name index was already read by JAttribute.create; this reads the rest.
     */
    public  CodeAttribute(final JClassDataSource cin, final JConstantPoolEntry[] existingEntries) throws IOException
    {
        super(ATT_NAME_CODE);

        final int length = cin.read32Bit();
        final int maxStack = cin.read16Bit();
        final int maxLocals = cin.read16Bit();
        final int codeLength = cin.read32Bit();
        _code = cin.read(codeLength);

        final int exceptionTableLength = cin.read16Bit();
        cin.read(exceptionTableLength * 8);

        // max_stack, max_locals, code_length, the code, exception_table_length, its entries and
        // attributes_count.
        int numRead = 2 + 2 + 4 + codeLength + 2 + exceptionTableLength * 8 + 2;
        final int attrCount = cin.read16Bit();
        for (int i = 0; i < attrCount; i++) {
            // A Code attribute never holds another Code attribute.
            numRead += ((DefaultAttribute) JAttribute.create(cin, existingEntries)).getSize();
        }
        JClass.assertNumRead(length, numRead);

        walkCode(existingEntries);
    }

    public boolean isCodeAttribute()
    {
        return true;
    }

    /**
     * The JMethodIds of all methods invoked by invokevirtual, invokespecial, invokestatic or
     * invokeinterface, each once.
     */
    public Collection getCalledMethods()
    {
        return _calledMethods;
    }

    /**
     * 1 plus one for each conditional branch and each non-default case of a switch.
     */
    public int getPseudoCyclometricComplexity()
    {
        return _complexity;
    }

    private void walkCode(final JConstantPoolEntry[] entries)
    {
        int pc = 0;
        while (pc < _code.length) {
            final int opcode = u1(pc);
            if (opcode >= OP_INVOKEVIRTUAL && opcode <= OP_INVOKEINTERFACE) {
                _calledMethods.add(entries[u2(pc + 1)].getData());
            } else if ((opcode >= OP_IFEQ && opcode <= OP_IF_ACMPNE) || opcode == OP_IFNULL || opcode == OP_IFNONNULL) {
                _complexity++;
            }
            pc += instructionLength(pc);
        }
    }

    /**
     * Length of the instruction at pc, operands included. A switch also adds its cases to the
     * complexity.
     */
    private int instructionLength(final int pc)
    {
        final int opcode = u1(pc);
        // Switch tables start at the next multiple of 4 from the start of the code.
        final int table = (pc + 4) & ~3;
        switch (opcode) {
            case OP_TABLESWITCH: {
                final int numCases = s4(table + 8) - s4(table + 4) + 1;
                _complexity += numCases;
                return table + 12 + numCases * 4 - pc;
            }
            case OP_LOOKUPSWITCH: {
                final int numPairs = s4(table + 4);
                _complexity += numPairs;
                return table + 8 + numPairs * 8 - pc;
            }
            case OP_WIDE:
                return u1(pc + 1) == OP_IINC ? 6 : 4;
            case 0x10: case 0x12: case 0xa9: case 0xbc:     // bipush, ldc, ret, newarray
                return 2;
            case 0x11: case 0x13: case 0x14: case OP_IINC:  // sipush, ldc_w, ldc2_w, iinc
            case 0xbb: case 0xbd: case 0xc0: case 0xc1:     // new, anewarray, checkcast, instanceof
            case OP_IFNULL: case OP_IFNONNULL:
                return 3;
            case 0xc5:                                      // multianewarray
                return 4;
            case OP_INVOKEINTERFACE: case 0xba: case 0xc8: case 0xc9: // invokedynamic, goto_w, jsr_w
                return 5;
            default:
                if ((opcode >= 0x15 && opcode <= 0x19) || (opcode >= 0x36 && opcode <= 0x3a)) {
                    return 2;                               // loads and stores with a local index
                }
                if ((opcode >= OP_IFEQ && opcode <= 0xa8) || (opcode >= 0xb2 && opcode <= OP_INVOKESTATIC)) {
                    return 3;                               // branches, field access, invocations
                }
                return 1;
        }
    }

    private int u1(final int pos)
    {
        return _code[pos] & 0xff;
    }

    private int u2(final int pos)
    {
        return u1(pos) * 256 + u1(pos + 1);
    }

    private int s4(final int pos)
    {
        return (u2(pos) << 16) | u2(pos + 2);
    }

    //=========================================================================
    private final byte[] _code;
    private final Collection _calledMethods = new HashSet();
    private int _complexity = 1;

    private static final int OP_IINC = 0x84;
    private static final int OP_IFEQ = 0x99;
    private static final int OP_IF_ACMPNE = 0xa6;
    private static final int OP_TABLESWITCH = 0xaa;
    private static final int OP_LOOKUPSWITCH = 0xab;
    private static final int OP_INVOKEVIRTUAL = 0xb6;
    private static final int OP_INVOKESTATIC = 0xb8;
    private static final int OP_INVOKEINTERFACE = 0xb9;
    private static final int OP_WIDE = 0xc4;
    private static final int OP_IFNULL = 0xc6;
    private static final int OP_IFNONNULL = 0xc7;
}// class CodeAttribute
