/*
 * Tests the control center's reading thread, project saving and loading, and the tab panels and
 * table models that edit a project. shopProject points a project at the compiled shop classes,
 * with Item as its root. The reader tests call run directly on the test thread. They then check
 * the pool published through the static ControlCenter.getPoolData, so these tests share that
 * static state.
 */
package talbezo.guimdi.controlcenter;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import talbezo.ShopData;
import talbezo.project.JClassId;
import talbezo.project.JClassPoolData;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ControlCenterTest
{
    private static Project shopProject()
    {
        final Project project = new Project();
        project.addToClassPath(ShopData.CLASS_PATH);
        project.addRootClass(ShopData.ITEM);
        return project;
    }

    @Test
    void applyReadsTheProjectAndPublishesThePool()
    {
        final Project project = shopProject();
        // This root is not on the class path, so the log must report it as not found while the
        // other classes are still read.
        project.addRootClass(new JClassId("shop.Missing"));
        // run is called instead of start, so reading has finished before the assertions run.
        new ControlCenter.PoolReaderThread(project).run();

        final JClassPoolData pool = ControlCenter.getPoolData();
        assertTrue(pool.getAllClassIds().containsAll(List.of(ShopData.ITEM, ShopData.INVENTORY, ShopData.LISTENER)));
        // The log is the bottom half of the split pane that is the control center view's first
        // child.
        final String log = ((LoggerPanel) ((JSplitPane) ControlCenter.getView().getComponent(0)).getBottomComponent()).getDisplayString();
        assertTrue(log.contains("reading shop.model.Item ..."));
        assertTrue(log.contains("... shop.Missing not found"));
        assertTrue(log.contains("finished reading classes."));
    }

    @Test
    void anAbortedReaderPublishesNothing()
    {
        final JClassPoolData before = ControlCenter.getPoolData();
        final ControlCenter.PoolReaderThread reader = new ControlCenter.PoolReaderThread(shopProject());
        // Aborting before run means the reader must leave the earlier pool published, which is
        // checked by identity.
        reader.abort();
        reader.run();
        assertSame(before, ControlCenter.getPoolData());
    }

    @Test
    void saveThenLoadGivesTheSameProject(@TempDir final Path dir) throws IOException
    {
        final Project saved = shopProject();
        saved.setName("shop");
        saved.setCollapseInnerClasses(true);
        final File file = dir.resolve("shop.properties").toFile();
        saved.save(file);

        final Project loaded = new Project();
        loaded.load(file);
        assertEquals("shop", loaded.getName());
        assertTrue(loaded.getCollapseInnerClasses());
        assertArrayEquals(saved.getClassPath(), loaded.getClassPath());
        assertArrayEquals(saved.getRootClasses(), loaded.getRootClasses());

        assertThrows(IOException.class, () -> loaded.load(dir.resolve("missing").toFile()));

        // Empty properties reset everything to the defaults: the default name, no collapsing, and
        // empty class path and root lists.
        loaded.fromProperties(new Properties());
        assertEquals(Project.DEFAULT_NAME, loaded.getName());
        assertFalse(loaded.getCollapseInnerClasses());
        assertEquals(0, loaded.getClassPath().length + loaded.getRootClasses().length);
    }

    @Test
    void tabsShowTheProject()
    {
        final Project project = new Project();
        // Both models are built before the project changes, so the counts below show that they
        // follow later changes.
        final ClassPathTableModel classPath = new ClassPathTableModel(project);
        final RootClassesTableModel roots = new RootClassesTableModel(project);
        project.addToClassPath("a.jar");
        project.addToClassPath("classes");
        // The repeated entries show, through the row counts of 2 and 1, that each list keeps an
        // entry only once.
        project.addToClassPath("a.jar");
        project.addRootClass(new JClassId("a.B"));
        project.addRootClass(new JClassId("a.B"));
        assertEquals(2, classPath.getRowCount());
        assertEquals(1, roots.getRowCount());
        assertEquals("a.B", roots.getValueAt(0, 0));

        project.removeFromClassPath("a.jar");
        project.removeRootClass(new JClassId("a.B"));
        assertEquals("classes", classPath.getValueAt(0, 0));
        assertEquals(0, roots.getRowCount());

        final SettingsPanel settings = new SettingsPanel(project);
        ((JTextField) settings.getComponent(1)).setText("shop");
        ((JCheckBox) settings.getComponent(2)).doClick();
        // Typing into the field and clicking the box update the project at once, with no separate
        // apply step.
        assertEquals("shop", project.getName());
        assertTrue(project.getCollapseInnerClasses());
    }

    @Test
    void removeTakesTheSelectedLastRowOnce()
    {
        final Project project = new Project();
        project.addToClassPath("a.jar");
        project.addToClassPath("b.jar");
        project.addRootClass(new JClassId("a.B"));
        project.addRootClass(new JClassId("a.C"));
        // The same steps run on both panels, each of which has a table and a Remove button found
        // by searching its component tree.
        for (final TabPanel panel : new TabPanel[] {new ClasspathPanel(project), new RootClassPanel(project)}) {
            JTable table = null;
            JButton remove = null;
            for (final Object component : components(panel)) {
                if (component instanceof JTable) table = (JTable) component;
                if (component instanceof JButton && ((JButton) component).getText().equals("Remove")) remove = (JButton) component;
            }
            final Object kept = table.getValueAt(0, 0);
            // The last row is selected and Remove is clicked twice; only that row may go, and the
            // first row must stay.
            table.setRowSelectionInterval(1, 1);
            remove.doClick();
            remove.doClick();
            assertEquals(1, table.getRowCount());
            assertEquals(kept, table.getValueAt(0, 0));
        }
    }

    /**
     * Returns every descendant in depth-first order, with each container listed before its own
     * children.
     */
    private static List components(final Container container)
    {
        final List result = new ArrayList();
        for (final Component child : container.getComponents()) {
            result.add(child);
            if (child instanceof Container) result.addAll(components((Container) child));
        }
        return result;
    }
}
