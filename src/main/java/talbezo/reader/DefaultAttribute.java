package talbezo.reader;

import java.io.IOException;

/**
 * Covers every attribute except Code: reads its 4-byte length and keeps the bytes unparsed.
 */
public class DefaultAttribute extends JAttribute
{
    public  DefaultAttribute(final String attrName, final JClassDataSource cin) throws IOException
    {
        super(attrName);

        final int length = cin.read32Bit();
        _data = cin.read(length);
    }

    /**
     * Bytes this attribute takes in the class file, its name index and length included.
     */
    int getSize()
    {
        return 6 + _data.length;
    }

    //=========================================================================
    private final byte[] _data;
}// class DefaultAttribute
