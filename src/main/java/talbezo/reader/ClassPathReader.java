/*
 * Locates class files along a class path whose entries are directories or .jar/.zip archives, told
 * apart by suffix alone. A lookup turns a dotted class name into a relative ".class" path and
 * tries each entry in order, returning the first stream found. A separate pass lists the class ids
 * in every entry without reading any class. Failures to open a file or archive are swallowed and
 * treated as not found.
 */
package talbezo.reader;

import talbezo.project.JClassId;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.filechooser.FileSystemView;

public class ClassPathReader
{
    public  ClassPathReader(final String[] path)
    {
        _classPath = path;
    }

    /**
     * Tokens split on any one of the separator characters, so ";:" splits on either. Empty tokens
     * between adjacent separators are skipped by StringTokenizer.
     */
    public  ClassPathReader(final String classPath, final String classPathSeparators)
    {
        final StringTokenizer st = new StringTokenizer(classPath, classPathSeparators);
        _classPath = new String[st.countTokens()];

        int i = 0;
        while (st.hasMoreTokens()) {
            _classPath[i++] = st.nextToken();
        }
    }

    public InputStream getAsStream(final String classAsFilename)
    {
        InputStream result = null;

        // Order matters: an earlier entry shadows a class of the same name in a later one. Returns
        // null when no entry has the file.
        for (int i = 0; i < _classPath.length; i++) {
            if (isJarPath(_classPath[i])) {
                result = getStreamFromJar(_classPath[i], classAsFilename);
            } else {
                result = getStreamFromDir(_classPath[i], classAsFilename);
            }
            if (result != null) return result;
        }

        return result;
    }

    public  InputStream getClassAsStream(final JClassId id)
    {
        // E.g. "a.b.Foo" is looked up as "a/b/Foo.class", a relative path that fits both zip entry
        // names and files under a directory.
        return getAsStream(id.getFullName().replace('.', '/') + ".class");
    }

    boolean isJarPath(final String s)
    {
        // Only the suffix is checked, so a directory named "lib.jar" is treated as an archive.
        return ((s.endsWith(".jar")) || (s.endsWith(".zip")));
    }

    private InputStream getStreamFromDir(final String dirname, final String className)
    {
        // A missing or unreadable file raises FileNotFoundException, an IOException, and so maps
        // to null.
        try {
            final File f = new File(dirname, className);
            return new FileInputStream(f); // Hier koennte man es ueber einen Puffer machen
        } catch (IOException e) {
            return null;
        }
    }

    private InputStream getStreamFromJar(final String jarname, final String className)
    {
        // An archive that cannot be opened, or any IOException or NullPointerException raised
        // here, gives null so the search moves on to the next entry.
        try {
            final File f = new File(jarname);
            final ZipFile zipFile = new ZipFile(f);
            final ZipEntry zipEntry = zipFile.getEntry(className);
            // The ZipFile is handed to the wrapper so it stays referenced while the entry stream
            // is read; without an entry it is closed at once.
            if (zipEntry == null) {
                zipFile.close();
                return null;
            }

            // Die ZipFile kann erst nach dem Schließen des InputStreams wieder abgearbeitet werden
            return new ZipFileCachingInputStream(zipFile, zipFile.getInputStream(zipEntry));
        } catch (IOException e) {
            return null;
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * Liest alle Klassen im ClassPath ein, ohne Abhängigkeiten zu verfolgen.
     */
    public  Collection getAllClassIds()
    {
        // Entries are concatenated without removing duplicates, so a class present in two entries
        // appears twice.
        final ArrayList result = new ArrayList(1000);

        for (int i = 0; i < _classPath.length; i++) {
            if (isJarPath(_classPath[i])) {
                result.addAll(getAllClassIdsArchive(_classPath[i]));
            } else {
                result.addAll(getAllClassIdsDirectory(new File(_classPath[i]), ""));
            }
        }

        return result;
    }

    private Collection  getAllClassIdsArchive(final String jarname)
    {
        final Collection result = new ArrayList();

        // try-with-resources closes the archive. An unreadable archive contributes nothing,
        // because its IOException is ignored.
        try (final ZipFile zipFile = new ZipFile(jarname)) {
            final Enumeration entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                final ZipEntry entry = (ZipEntry) entries.nextElement();
                if (! entry.isDirectory() && entry.getName().endsWith(".class")) {
                    result.add(classIdFromFilename(entry.getName()));
                }
            }
        } catch (IOException ioe) {
        }

        return result;
    }

    private JClassId    classIdFromFilename(final String s)
    {
        // Drops the six characters of ".class" and turns slashes into dots: "a/b/Foo.class" gives
        // "a.b.Foo". For directory paths already joined with dots, only the suffix cut matters.
        final String name = s.substring(0, s.length() - 6).replace('/', '.');
        return new JClassId(name);
    }

    private Collection  getAllClassIdsDirectory(final File dir, final String dirname)
    {
        final ArrayList result = new ArrayList();

        final FileSystemView fsv = FileSystemView.getFileSystemView();
        // File hiding is turned off, so hidden files and directories are walked as well.
        final File[] files = fsv.getFiles(dir, false);

        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                // dirname carries the dotted package of the current directory and is empty at the
                // class path root. Each level appends its own name, so root/a/b/C.class gives
                // "a.b.C".
                String dirname2 = dirname;
                if (dirname2.length() > 0) dirname2 = dirname2 + ".";
                result.addAll(getAllClassIdsDirectory(files[i], dirname2 + files[i].getName()));
            } else {
                if (files[i].getName().endsWith(".class")) {
                    final String prefix = dirname.length() > 0 ? dirname + "." : "";
                    result.add(classIdFromFilename(prefix + files[i].getName()));
                }
            }
        }

        return result;
    }


    //===============================================================================================
    private final String[] _classPath;

    private static final char PATH_SEPARATOR = '/';

    //===============================================================================================
    private static class ZipFileCachingInputStream extends InputStream
    {
        /**
         * Holds the ZipFile for as long as the entry stream is open; close() closes the entry
         * stream and the ZipFile, and drops the reference.
         */
        public ZipFileCachingInputStream(ZipFile zipFile, InputStream inner)
        {
            _zipFile = zipFile;
            _inner = inner;
        }

        /**
         * The entry stream is closed first, then the archive. The reference is cleared so that a
         * second close does not close the archive again.
         */
        public void close() throws IOException
        {
            _inner.close();
            if (_zipFile != null) _zipFile.close();
            _zipFile = null;
        }

        public int read() throws IOException
        {
            return _inner.read();
        }

        public int read(byte[] b) throws IOException
        {
            return _inner.read(b);
        }

        public int read(byte[] b, int off, int len) throws IOException
        {
            return _inner.read(b, off, len);
        }

        public long skip(long n) throws IOException
        {
            return _inner.skip(n);
        }

        public int available() throws IOException
        {
            return _inner.available();
        }

        public synchronized void mark(int readlimit)
        {
            _inner.mark(readlimit);
        }

        public synchronized void reset() throws IOException
        {
            _inner.reset();
        }

        public boolean markSupported()
        {
            return _inner.markSupported();
        }

        private   ZipFile      _zipFile;
        private final  InputStream    _inner;
    } // private static class ZipFileCachingInputStream extends InputStream

}
