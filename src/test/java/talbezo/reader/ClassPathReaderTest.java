/*
 * Tests that ClassPathReader finds class bytes by class id across folders and jar archives, in
 * classpath order, and that it does not keep archive file handles open. Each test builds a folder
 * and/or a jar inside a JUnit temporary directory and builds a reader over an array of path
 * strings. It then reads the first byte of the returned stream, which shows which entry answered.
 * openFiles casts the platform bean to the Unix variant, so the descriptor test fails with a
 * ClassCastException on JVMs whose bean is not that type.
 */
package talbezo.reader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import talbezo.project.JClassId;

import com.sun.management.UnixOperatingSystemMXBean;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClassPathReaderTest
{
    @Test
    void findsClassesInFoldersAndJarsInClassPathOrder(@TempDir final Path dir) throws Exception
    {
        final Path folder = dir.resolve("classes");
        Files.createDirectories(folder.resolve("a/b"));
        // Each copy of a.b.C has its own one-byte body (1 in the folder, 2 in the jar), so the
        // byte read back shows which classpath entry supplied it.
        Files.write(folder.resolve("a/b/C.class"), new byte[] {1});
        final String jar = dir.resolve("lib.jar").toString();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(jar))) {
            zip.putNextEntry(new ZipEntry("a/b/C.class"));
            zip.write(2);
            zip.putNextEntry(new ZipEntry("a/D.class"));
            zip.write(3);
        }
        final JClassId c = new JClassId("a.b.C");

        // With the folder first, its copy (1) wins; the next line reverses the array and gets the
        // jar's copy (2), so the earliest entry holding the class takes precedence.
        assertEquals(1, firstByte(new ClassPathReader(new String[] {folder.toString(), jar}).getClassAsStream(c)));
        assertEquals(2, firstByte(new ClassPathReader(new String[] {jar, folder.toString()}).getClassAsStream(c)));
        assertEquals(3, firstByte(new ClassPathReader(new String[] {folder.toString(), jar}).getClassAsStream(new JClassId("a.D"))));
        // A class that is in no entry, and an entry path that does not exist, both yield null
        // rather than an exception.
        assertNull(new ClassPathReader(new String[] {folder.toString(), jar}).getClassAsStream(new JClassId("a.E")));
        assertNull(new ClassPathReader(new String[] {dir.resolve("missing.jar").toString()}).getClassAsStream(c));
        // The ids come back in classpath order with duplicates kept: the folder's a.b.C, then the
        // jar's a.b.C and a.D in archive order.
        assertEquals(List.of(c, c, new JClassId("a.D")),
                     new ClassPathReader(new String[] {folder.toString(), jar}).getAllClassIds());
    }

    @Test
    void leavesNoArchiveOpen(@TempDir final Path dir) throws Exception
    {
        final String jar = dir.resolve("lib.jar").toString();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(jar))) {
            zip.putNextEntry(new ZipEntry("a/C.class"));
            zip.write(1);
        }
        final ClassPathReader reader = new ClassPathReader(new String[] {jar});
        // The baseline is taken after construction, so only descriptors left open by the lookups
        // below can change the count.
        final long open = openFiles();

        assertEquals(List.of(new JClassId("a.C")), reader.getAllClassIds());
        assertEquals(open, openFiles());
        assertNull(reader.getClassAsStream(new JClassId("a.D")));
        assertEquals(open, openFiles());
        // firstByte closes the stream, so a successful lookup must also leave no handle behind
        // once its stream is closed.
        assertEquals(1, firstByte(reader.getClassAsStream(new JClassId("a.C"))));
        assertEquals(open, openFiles());
    }

    private static long openFiles()
    {
        return ((UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getOpenFileDescriptorCount();
    }

    private static int firstByte(final InputStream in) throws Exception
    {
        // Try-with-resources on an existing variable closes the stream after one read, which lets
        // the descriptor counts be compared afterwards.
        try (in) {
            return in.read();
        }
    }
}
