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
  
  static Class resourceLoaderClass;

  /**
   * Use the resource loader to get an input stream.
   *
   * @param resourcePath - The path of the resource on the class path.
   *
   * @return InputStream - the stream that can be used for reading the resource.
   */
  public static InputStream get(final String resourcePath)
  {
    if(resourceLoaderClass == null)
      resourceLoaderClass = classForName("talbezo.util.ResourceLoader");
    final Class resLoader = resourceLoaderClass;
    // The path is resolved by the class loader, and null comes back if nothing is found.
    return resLoader.getClassLoader().getResourceAsStream(resourcePath);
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
      final byte[] byteArray = byteStream.toByteArray();
      final ImageIcon ii = new ImageIcon(byteArray);
      return ii;
    }
    catch(IOException ignore) {
      // Read failures are turned into an unchecked error, so callers have no checked exception to
      // handle.
      throw new InternalError();
    }
  }


  static Class classForName(final String className)
  {
    try {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e) {
      // Rethrown unchecked so the lookup needs no try block at the call site.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
