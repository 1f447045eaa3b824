package talbezo.export;

import talbezo.guimdi.controlcenter.Project;
import talbezo.project.JClassPoolData;

import java.io.Writer;

/**
 * Writes a report about the classes of a pool and the project they were read for.
 */
public interface Exporter
{
    public void export(JClassPoolData pool, Project project, Writer writer) throws ExportException;
}
