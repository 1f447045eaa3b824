/*
 * Checks VelocityExporter against the bundled summary template and against template files that
 * cannot be used. Both tests read the shop classes through ShopData and pass an empty Project. The
 * failure test also checks that the writer receives nothing when export throws.
 */
package talbezo.export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import talbezo.ShopData;
import talbezo.guimdi.controlcenter.Project;

import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VelocityExporterTest
{
    @Test
    void summaryNamesProjectPackagesClassesAndMetrics() throws ExportException
    {
        final StringWriter out = new StringWriter();
        // The template path is relative, so this needs the working directory to be the project
        // root.
        new VelocityExporter("templates/summary.vm").export(ShopData.read(), new Project(), out);

        final String report = out.toString();
        assertTrue(report.startsWith("Project: unnamed\n"));
        assertTrue(report.contains("Package shop.model\n  class shop.model.Item\n  # classes in package: 1\n"));
        assertTrue(report.contains("  I: 50\n"));
        // Velocity writes a reference it cannot resolve out literally, e.g. $pool.getAllPackageIds()
        assertFalse(report.contains(".get"));
    }

    @Test
    void aMissingOrBrokenTemplateWritesNothing(@TempDir final Path dir) throws Exception
    {
        final Path broken = dir.resolve("broken.vm");
        // The #foreach has no #end, so Velocity cannot parse the template, and export must throw
        // before writing anything.
        Files.writeString(broken, "#foreach( $p in $pool.getAllPackageIds() )\n$p.getFullName()\n");
        final StringWriter out = new StringWriter();

        assertThrows(ExportException.class, () -> new VelocityExporter(broken.toString()).export(ShopData.read(), new Project(), out));
        assertThrows(ExportException.class, () -> new VelocityExporter(dir.resolve("missing.vm").toString()).export(ShopData.read(), new Project(), out));
        // Neither failing call wrote anything, because export renders into its own buffer and
        // copies it only after the template has succeeded.
        assertEquals("", out.toString());
    }
}
