/*
 * Big-endian reader over one class file stream, found on a class path by class id. JClass pulls
 * its fields from it in file order, so every read advances one shared position.
 */
package talbezo.reader;

import talbezo.project.JClassId;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class JClassDataSource
{
    public  static JClassDataSource create(final JClassId id, final String[] classPath)
    {
        final InputStream is = new ClassPathReader(classPath).getClassAsStream(id);
        // Null when no class path entry holds the class, so callers must check before parsing.
        if (is == null) return null;

        return new JClassDataSource(is);
    }

    public int read16Bit()  throws IOException
    {
        // High byte first: bytes 0x01 then 0x02 give 258.
        return _is.read() * 256 + _is.read();
    }
    public int read32Bit()  throws IOException
    {
        return _is.read() * 256 * 256 * 256 +
               _is.read() * 256 * 256 +
               _is.read() * 256 +
               _is.read();
    }

    public int read()  throws IOException
    {
        return _is.read();
    }

    public byte[] read(int length)  throws IOException
    {
        if (length < 0) throw new IOException("Invalid data length " + length);
        // Starts with at most 8192 bytes and doubles the buffer each time it fills, jumping
        // straight to the full length once past half: for 20000 bytes, 8192 grows to 16384 and
        // then to 20000. The loop is needed because one read may return fewer bytes than asked.
        // End of stream before length raises EOFException.
        byte[] result = new byte[Math.min(length, READ_CHUNK_SIZE)];
        int offset = 0;
        while (offset < length) {
            if (offset == result.length) {
                final int newLength = result.length > length / 2 ? length : result.length * 2;
                final byte[] grown = new byte[newLength];
                System.arraycopy(result, 0, grown, 0, offset);
                result = grown;
            }
            final int n = _is.read(result,
                offset,
                result.length - offset);
            if (n < 0) throw new EOFException();
            offset += n;
        }
        return result;
    }

    public void close() throws IOException
    {
        _is.close();
    }

    //=================================================================
    private final InputStream _is;

    private static final char INPUT_SEPARATOR = '.';
    private static final char STREAM_NAME_SEPARATOR = '/';
    private static final int READ_CHUNK_SIZE = 8192;

    private JClassDataSource(final InputStream is)
    {
        this._is = is;
    }

}
