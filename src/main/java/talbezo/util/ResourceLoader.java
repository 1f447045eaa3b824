package talbezo.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.ImageIcon;

public class ResourceLoader
{
  /**
   *  No instances.
   */
  private ResourceLoader()
  {}
  
  /**
   * Use the resource loader to get an input stream.
   *
   * @param resourcePath - The path of the resource on the class path.
   *
   * @return InputStream - the stream that can be used for reading the resource.
   */
  public static InputStream get(final String resourcePath)
  {
    // The path is resolved by the class loader, and null comes back if nothing is found.
    return ResourceLoader.class.getClassLoader().getResourceAsStream(resourcePath);
  }


  /**
   * Use the resource loader to get an image icon.
   *
   * @param resourcePath - The path of the resource on the class path.
   * @return the ImageIcon.
   */
  public static ImageIcon getImageIcon(final String resourcePath)
  {
    try (final InputStream in = get(resourcePath)) {
      // convert the InputStream to a byte array

      final ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
      int readSize = 0;
      // At least 1024 bytes, or larger if available() already reports more.
      final byte[] buf = new byte[Math.max(1024, in.available())];
      while((readSize = in.read(buf)) > 0)
        byteStream.write(buf, 0, readSize);
      return new ImageIcon(byteStream.toByteArray());
    }
    catch(IOException ignore) {
      // Read failures are turned into an unchecked error, so callers have no checked exception to
      // handle.
      throw new InternalError();
    }
  }
}
