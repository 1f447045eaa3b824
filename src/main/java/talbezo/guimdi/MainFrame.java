/*
 * Builds the main window: a desktop pane of internal frames, opened first with the control center
 * panel, and a menu bar whose actions open further views or run exports. Each View item builds a
 * new panel from the pool data current at click time and passes it to addInternalFrame, which
 * cascades frames diagonally and wraps after eight. Export items pair a template path with
 * ExportActionListener, which asks for an output file and writes the export there. The last
 * directories used by both file choosers are kept in fields so later dialogs start there. The
 * window title tracks the applied project's name.
 */
package talbezo.guimdi;

import talbezo.export.ExportException;
import talbezo.export.Exporter;
import talbezo.export.VelocityExporter;
import talbezo.guimdi.controlcenter.ControlCenter;
import talbezo.guimdi.controlcenter.Project;
import talbezo.guimdi.controlcenter.ProjectChangeAppliedListener;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileSystemView;

/**
 * Creates the MDI main frame.
 */
public class MainFrame extends JFrame
{
    /**
     * Every internal frame, including the control center, is added here.
     */
    private final JDesktopPane _desktop = new JDesktopPane();
    
    /**
     * A relative path, so it is resolved against the working directory when the export menu is
     * built.
     */
    private static final File _templateDir = new File("templates");
    private static final String TEMPLATE_EXTENSION = ".vm";

    /** position index of the next internal frame - it will be created
     *   at this point.
     */
    private int internalFrameInd = 0;
    /** the offset in pixels between two adjacent internal frames */ 
    private static final int PIXEL_OFFSET_NEWFRAME = 25;
    /**
     * Frame positions cycle through indices 0 to 7, so the ninth frame lands back at 0,0 on top of
     * the first.
     */
    private static final int NUM_FRAMES_WRAPAROUND = 8;
    
    /**
     * Both start at the user's home directory and are updated only after an approved dialog, so
     * the next chooser of the same kind opens where the previous one ended.
     */
    private File _curExportDirectory        = FileSystemView.getFileSystemView().getHomeDirectory();
    private File _curTemplateLoadDirectory  = FileSystemView.getFileSystemView().getHomeDirectory();
    
    // --------------------------------------------------------------------------------
    
    private MainFrame() throws IOException
    {
        super("TalbeZo");
        // Each applied project change replaces the title with the fixed prefix followed by that
        // project's name.
        ControlCenter.addProjectChangeAppliedListener(new ProjectChangeAppliedListener()
        {
            public void projectChangesApplied(final Project project)
            {
                setTitle("TalbeZo - " + project.getName());
            }
        });
        
        // Insets the window 50 pixels from every screen edge: on a 1920 by 1080 screen it is
        // placed at 50,50 with size 1820 by 980.
        setBounds(50, 50, (int)getToolkit().getScreenSize().getWidth() - 100, (int)getToolkit().getScreenSize().getHeight() - 100);
        
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        
        setJMenuBar(createMenu());
        
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(_desktop, BorderLayout.CENTER);
        
        final JPanel panControlCenter = ControlCenter.getView();
        
        // Passing false makes the control center frame impossible to close, because
        // addInternalFrame routes that flag to the closable argument.
        addInternalFrame("Control Center", false, panControlCenter);
    }
    
    /**
     * The constructor is private, so this package-level factory is the only way to obtain the
     * frame; callers make it visible themselves.
     */
    static JFrame createMainFrame() throws IOException
    {
        return new MainFrame();
    }

    // --------------------------------------------------------------------------------
    
    private JMenuBar createMenu()
    {
        final JMenuBar result = new JMenuBar();
        
        result.add(createProjectMenu());
        result.add(createViewMenu());
        result.add(createExportMenu());
        
        result.add(createHelpMenu());
        
        return result;
    }
    
    private JMenu createProjectMenu()
    {
        final JMenu result = new JMenu("File");
        result.setMnemonic('f');
        
        final JMenuItem itemExit = new JMenuItem("Exit");
        itemExit.addActionListener(new ActionListener()
            {
                public void actionPerformed(final ActionEvent event)
                {
                    // Ends the JVM directly, the same as closing the window with EXIT_ON_CLOSE.
                    System.exit(0);
                }
            });
        result.add(itemExit);
        
        return result;
    }
    
    private JMenu createViewMenu()
    {
        final JMenu result = new JMenu("View");
        result.setMnemonic('v');
        
        final JMenuItem itemTreeView        = new JMenuItem("Tree View");
        
        final JMenuItem itemPackageMetrics  = new JMenuItem("Package Metrics");
        final JMenuItem itemClassMetrics    = new JMenuItem("Class Metrics");
        final JMenuItem itemMethodMetrics   = new JMenuItem("Method Metrics");
        final JMenuItem itemPackageConnComp = new JMenuItem("Package Connected Components");
        final JMenuItem itemClassConnComp   = new JMenuItem("Class Connected Components");
        final JMenuItem itemPackageCycles   = new JMenuItem("Package Cycles");
        final JMenuItem itemClassCycles     = new JMenuItem("Class Cycles");
        
        itemTreeView.addActionListener(new ActionListener()
            {
                public void actionPerformed(final ActionEvent event)
                {
                    // Each click creates a fresh view and frame; a HierarchicalView already open
                    // keeps the tree it built earlier.
                    addInternalFrame("Project Structure", true, new HierarchicalView(ControlCenter.getPoolData()));
                }
            });
        
        itemPackageMetrics.addActionListener(new ActionListener()
            {
                public void actionPerformed(final ActionEvent event)
                {
                    addInternalFrame("Package Metrics", true, MetricTable.createPackageTable(ControlCenter.getPoolData()));
                }
            });

        itemClassMetrics.addActionListener(new ActionListener()
            {
                public void actionPerformed(final ActionEvent event)
                {
                    addInternalFrame("Class Metrics", true, MetricTable.createClassTable(ControlCenter.getPoolData()));
                }
            });
        
        itemMethodMetrics.addActionListener(new ActionListener()
            {
                public void actionPerformed(final ActionEvent event)
                {
                    addInternalFrame("Method Metrics", true, MetricTable.createMethodTable(ControlCenter.getPoolData()));
                }
            });
        
        itemPackageCycles.addActionListener(new ActionListener()
            {
                public void actionPerformed(final ActionEvent event)
                {
                    addInternalFrame("Package Cycles", true, new PackageCycleView(ControlCenter.getPoolData()));
                }
            });
        
        itemClassCycles.addActionListener(new ActionListener()
            {
                public void actionPerformed(final ActionEvent event)
                {
                    // The class cycle and connected-component views also take the
                    // collapse-inner-classes setting, read at click time like the pool.
                    addInternalFrame("Class Cycles", true, new ClassCycleView(ControlCenter.getPoolData(), ControlCenter.getCollapseInnerClasses()));
                }
            });

        itemClassConnComp.addActionListener(new ActionListener()
            {
                public void actionPerformed(final ActionEvent event)
                {
                    addInternalFrame("Class Connected Components", true, new ClassConnectedComponentView(ControlCenter.getPoolData(), ControlCenter.getCollapseInnerClasses()));
                }
            });
        
        itemPackageConnComp.addActionListener(new ActionListener()
            {
                public void actionPerformed(final ActionEvent event)
                {
                    addInternalFrame("Package Connected Components", true, new PackageConnectedComponentView(ControlCenter.getPoolData()));
                }
            });
        
        // --------------------------------------------------------------------------------
        
        result.add(itemTreeView);
        // Separators group the items into tree view, metric tables, connected components and
        // cycles.
        result.addSeparator();
        result.add(itemPackageMetrics);
        result.add(itemClassMetrics);
        result.add(itemMethodMetrics);
        result.addSeparator();
        result.add(itemPackageConnComp);
        result.add(itemClassConnComp);
        result.addSeparator();
        result.add(itemPackageCycles);
        result.add(itemClassCycles);
        
        return result;
    }

    /**
     * Directories are excluded and the extension test ignores case, so both a.vm and a.VM qualify.
     */
    private boolean isTemplateFile(final File file)
    {
        return (file.isFile()) && (file.getName().toLowerCase().endsWith(TEMPLATE_EXTENSION));
    }

    /**
     * Strips the template extension in any case, so Report.VM is shown as Report; other names are
     * returned unchanged.
     */
    private String getDisplayName(final File file)
    {
        if (file.getName().toLowerCase().endsWith(TEMPLATE_EXTENSION) )
            return file.getName().substring(0, file.getName().length() - TEMPLATE_EXTENSION.length());
        else
            return file.getName();
    }
    
    private JMenu createExportMenu()
    {
        final JMenu result = new JMenu("Export");
        result.setMnemonic('x');
        
        final JMenuItem itemCustom = new JMenuItem("Custom Template");
        itemCustom.addActionListener(new ActionListener()
            {
                public void actionPerformed(final ActionEvent event)
                {
                    // The chosen file becomes the template, and the same listener code then
                    // immediately asks for the output file, so a custom export takes two dialogs
                    // in a row.
                    final JFileChooser chooser = new JFileChooser(_curTemplateLoadDirectory);
                    if (chooser.showDialog(MainFrame.this, "Choose Template") == JFileChooser.APPROVE_OPTION)
                    {
                        _curTemplateLoadDirectory = chooser.getCurrentDirectory();
                        
                        final String name = chooser.getSelectedFile().getPath();
                        
                        final ExportActionListener listener = new ExportActionListener(name);
                        listener.actionPerformed(event);
                    }
                }
            });
        result.add(itemCustom);
        result.addSeparator();
        
        // Get all templates from the export directory (templates/)
        final FileSystemView fsv = FileSystemView.getFileSystemView();
        // The directory is scanned once while the menu is built; passing false includes hidden
        // files, and a template added later appears only in a newly built menu.
        final File[] templates = fsv.getFiles(_templateDir, false);
        for (int i = 0; i < templates.length; i++)
        {
            if (isTemplateFile(templates[i]))
            {
                final File file = templates[i];
                final JMenuItem item = new JMenuItem(getDisplayName(file));
                // Each item gets its own listener bound to that template's path.
                item.addActionListener(new ExportActionListener(file.getPath()));
                result.add(item);
            }
        }
        
        return result;
    }
    
    private JMenu createHelpMenu()
    {
        final JMenu result = new JMenu("Help");
        result.setMnemonic('h');
        
        final JMenuItem itemAbout = new JMenuItem("About TalbeZo");
        itemAbout.addActionListener(new ActionListener()
            {
                public void actionPerformed(final ActionEvent e)
                {
                    displayAboutBox();
                }
            });
        result.add(itemAbout);
        
        return result;
    }

    // --------------------------------------------------------------------------------
    
    private void addInternalFrame(final String title, final boolean resizable, final JPanel content)
    {
        // The constructor's arguments are title, resizable, closable, maximizable and iconifiable,
        // so every frame is resizable and the resizable parameter actually decides whether the
        // frame can be closed.
        final JInternalFrame frame = new JInternalFrame(title, true, resizable, true, true);
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add(content, BorderLayout.CENTER);
        frame.setVisible(true);
        // Sized from the main window's current size, 200 pixels smaller each way.
        frame.setSize(getWidth() - 200, getHeight() - 200);
        // With a 25 pixel step, the index runs 0 to 7 and the origin moves from 0,0 to 175,175
        // before wrapping.
        frame.setLocation(internalFrameInd * PIXEL_OFFSET_NEWFRAME, internalFrameInd * PIXEL_OFFSET_NEWFRAME);
        internalFrameInd = (internalFrameInd + 1) % NUM_FRAMES_WRAPAROUND;
        _desktop.add(frame);
        try
        {
            // Selecting activates the new frame; if a listener vetoes it, the frame stays open but
            // unselected.
            frame.setSelected(true);
        }
        catch (PropertyVetoException exc)
        {
        }
    }
    
    // ====================================================================================================

    
    private class ExportActionListener implements ActionListener
    {
        /**
         * Full path of the template file passed to the exporter.
         */
        private final String _exporterName;
        
        public ExportActionListener(final String exporterName)
        {
            _exporterName = exporterName;
        }
        
        public void actionPerformed(final ActionEvent event)
        {
            try
            {
                final JFileChooser chooser = new JFileChooser(_curExportDirectory);
                
                // Cancelling the save dialog exports nothing and leaves the remembered directory
                // as it was.
                if (chooser.showSaveDialog(MainFrame.this) == JFileChooser.APPROVE_OPTION)
                {
                    _curExportDirectory = chooser.getCurrentDirectory();
                    
                    final Exporter exporter = new VelocityExporter(_exporterName);
                    // FileWriter truncates an existing file without asking and uses the platform
                    // default encoding.
                    final Writer writer = new FileWriter(chooser.getSelectedFile());
                    try
                    {
                        // The pool and project are read when the export runs, not when the
                        // listener was made.
                        exporter.export(ControlCenter.getPoolData(), ControlCenter.getProject(), writer);
                    }
                    finally
                    {
                        // Runs even when the export throws, so the file handle is released; an
                        // IOException from closing also reaches the catch below.
                        writer.close();
                    }
                }
            }
            catch (ExportException | IOException e)
            {
                // Failures are printed to the console and shown in a dialog.
                e.printStackTrace();
                JOptionPane.showMessageDialog(MainFrame.this, e.getMessage(), "Export failed", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    // --------------------------------------------------------------------------------
    
    private void displayAboutBox()
    {
        // Only used in the text of the about dialog.
        final String version = "1.0";
        
        final String message = "TalbeZo " + version + " - Static Code Analysis of Java Systems\n" + 
            "  This software is free - no warranty whatsoever.\n" + 
            "  (w) 2001-2002 Sam Carter (sam.carter@example.com)";
        
        JOptionPane.showMessageDialog(this, message, "About TalbeZo", JOptionPane.INFORMATION_MESSAGE);
    }
    
}
