/*
 * Constant pool entry holding one decoded string, read as a 16-bit byte count followed by that
 * many bytes.
 */
package talbezo.reader;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

final class Utf8ConstantPoolEntry extends JConstantPoolEntry
{
    private final String _string;
    
    public Utf8ConstantPoolEntry(JClassDataSource source)
        throws IOException
    {
        super(CPI_Utf8);
        int byteCount = source.read16Bit();
        // The count is written back in front of the bytes to form the input readUTF expects. For a
        // byteCount of 3 the buffer is 5 bytes: two count bytes, then the data. Malformed bytes
        // make readUTF throw.
        byte[] data = source.read(byteCount);
        // Class files hold modified UTF-8, which readUTF decodes after the length prefix.
        _string = new DataInputStream(new ByteArrayInputStream(
            ByteBuffer.allocate(byteCount + 2).putShort((short) byteCount).put(data).array())).readUTF();
    }

    public Object getData()
    {
        return _string;
    }
    
    public String toString()
    {
        return "Utf8Entry ['" + _string + "']";
    }
}
