package talbezo.reader;

import java.io.IOException;

final class Utf8ConstantPoolEntry extends JConstantPoolEntry
{
    private final String _string;
    
    public Utf8ConstantPoolEntry(JClassDataSource source)
        throws IOException
    {
        super(CPI_Utf8);
        // The length prefix counts bytes, not characters.
        int byteCount = source.read16Bit();
        byte[] data = source.read(byteCount);
        // Decoded with the platform's standard UTF-8 charset.
        _string = new String(data, "UTF-8");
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
