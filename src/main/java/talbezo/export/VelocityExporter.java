package talbezo.export;

import talbezo.guimdi.controlcenter.Project;
import talbezo.project.JClassPoolData;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.exception.VelocityException;

/**
 * Writes a report through a Velocity template file, in which the pool is <code>$pool</code> and
 * the project <code>$project</code>.
 */
public class VelocityExporter implements Exporter
{
    /**
     * @param templatePath path of the template file, relative to the working directory or
     *   absolute.
     */
    public VelocityExporter(final String templatePath)
    {
        _templatePath = templatePath;
    }

    /**
     * The report is rendered completely before it is written, so a failing template writes
     * nothing.
     */
    public void export(final JClassPoolData pool, final Project project, final Writer writer) throws ExportException
    {
        final VelocityContext context = new VelocityContext();
        context.put("pool", pool);
        context.put("project", project);

        final StringWriter result = new StringWriter();
        try {
            final Reader template = new FileReader(_templatePath);
            try {
                final VelocityEngine engine = new VelocityEngine();
                engine.init();
                engine.evaluate(context, result, _templatePath, template);
            } finally {
                template.close();
            }
            writer.write(result.toString());
        } catch (IOException e) {
            throw new ExportException("cannot export with template " + _templatePath, e);
        } catch (VelocityException e) {
            throw new ExportException("template " + _templatePath + " failed", e);
        }
    }

    //=========================================================================
    private final String _templatePath;
}
