/*
 * Exercises the Swing views on the shop test classes. The helpers reach into each view's component
 * tree: view returns the content of a container's first child, which is a scroll pane; root
 * returns that JTree's model root; rows returns the first row of a GraphListView; and cell looks
 * up a MetricTable value by row name and column header. The expected numbers follow from the shop
 * classes: shop.model and shop.store use each other, shop.extra has no couplings, and shop.report
 * is read only into a second pool.
 */
package talbezo.guimdi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import talbezo.ShopData;
import talbezo.project.JClassId;
import talbezo.project.JClassPoolData;
import talbezo.project.JPackageId;
import talbezo.reader.JClassPoolDataReader;
import talbezo.structure.FanInFanOut;
import talbezo.structure.FilteringGraph;
import talbezo.structure.Graph;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.JTableHeader;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;

class ViewsTest
{
    /**
     * Read once when the class is loaded and shared by every test, so no test may change it.
     */
    private static final JClassPoolData POOL = ShopData.read();

    private static Object view(final Container container)
    {
        return ((JScrollPane) container.getComponent(0)).getViewport().getView();
    }

    private static DefaultMutableTreeNode root(final Container view)
    {
        return (DefaultMutableTreeNode) ((JTree) view(view)).getModel().getRoot();
    }

    private static String rows(final GraphListView list)
    {
        // Only row 0 is returned, which covers lists holding a single graph and checks that look
        // only at the first row.
        return ((JList) list.getViewport().getView()).getModel().getElementAt(0).toString();
    }

    /** Column 0 is the name; finds the value of the named metric for the named row. */
    private static String cell(final MetricTable table, final String row, final String metric)
    {
        final MetricTableModel model = (MetricTableModel) ((JTable) view(table)).getModel();
        // The search starts at 1 because column 0 holds the row names. The header must exist,
        // since the loop stops only on a match.
        int col = 1;
        while (! model.getColumnName(col).equals(metric)) col++;
        for (int r = 0; r < model.getRowCount(); r++) {
            if (model.getValueAt(r, 0).equals(row)) return (String) model.getValueAt(r, col);
        }
        // null means no row has that name.
        return null;
    }

    @Test
    void treeViewListsPackagesClassesMethodsAndTheirFans()
    {
        final HierarchicalView view = new HierarchicalView(POOL);
        // The tree sits in the top half of the split pane that is the view's first child.
        final JTree tree = (JTree) ((JScrollPane) ((JSplitPane) view.getComponent(0)).getTopComponent()).getViewport().getView();
        final Set labels = new HashSet();
        for (Enumeration e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration(); e.hasMoreElements(); ) {
            labels.add(e.nextElement().toString());
        }
        // The labels are gathered into a set, so this check does not depend on where in the tree
        // each label appears.
        assertTrue(labels.containsAll(List.of("shop", "shop.model", "shop.extra", "Item", "Inventory$Listener",
            "label", "Fan-In", "Fan-Out", "shop.store.Inventory", "shop.store.Inventory.count", "shop.store.Inventory.add")));
    }

    @Test
    void metricTablesShowTheValues()
    {
        final MetricTable classes = MetricTable.createClassTable(POOL);
        // The count of four includes the constructor along with getName, describe and label.
        assertEquals("4", cell(classes, "shop.model.Item", "# methods in class"));
        assertEquals("1", cell(classes, "shop.model.Item", "# class fan out"));
        // Inventory is used both by Item and by its own inner Listener.
        assertEquals("2", cell(classes, "shop.store.Inventory", "# class fan in"));

        final MetricTable methods = MetricTable.createMethodTable(POOL);
        // 1, plus 3 tableswitch cases, plus 2 lookupswitch pairs, plus 1 conditional gives 7, as
        // CodeAttribute counts them. The fan-out is trim, toUpperCase and strip.
        assertEquals("7", cell(methods, "shop.model.Item.label", "pseudo-cyclom. Complexity"));
        assertEquals("3", cell(methods, "shop.model.Item.label", "Fan Out"));
    }

    @Test
    void packageTableHasAValueInEveryCellAndSortsByEveryColumn()
    {
        final MetricTable packages = MetricTable.createPackageTable(POOL);
        final MetricTableModel model = (MetricTableModel) ((JTable) view(packages)).getModel();
        assertEquals(11, model.getColumnCount());
        for (int col = 0; col < model.getColumnCount(); col++) {
            // Each column is sorted in turn, and afterwards every cell must still render as
            // non-empty text.
            model.sortByColumn(col, true);
            for (int row = 0; row < model.getRowCount(); row++) {
                assertFalse(model.getValueAt(row, col).toString().isEmpty());
            }
        }
        // shop.extra has no couplings at all
        assertEquals("0", cell(packages, "shop.extra", "I"));
        // One outgoing coupling over one incoming plus one outgoing gives one half, shown as 50.
        assertEquals("50", cell(packages, "shop.model", "I"));
        // Inventory and its inner Listener use each other; only Item counts as afferent
        assertEquals("50", cell(packages, "shop.store", "I"));

        // shop.report uses shop.model, which rests on shop.store (1 in, 1 out)
        final JClassPoolData receipt = JClassPoolDataReader.getClassPoolData(new String[] {ShopData.CLASS_PATH},
                                                                             new JClassId[] {new JClassId("shop.report.Receipt")});
        // A fresh table is built from the second pool, and POOL itself is left unchanged.
        assertEquals("50", cell(MetricTable.createPackageTable(receipt), "shop.model", "I_Lsf"));
    }

    @Test
    void clickingTheHeaderRightOfTheLastColumnSortsNothing()
    {
        final JTable table = (JTable) view(MetricTable.createClassTable(POOL));
        final JTableHeader header = table.getTableHeader();
        // The click is at x 10000, right of every column, so the header finds no column there. The
        // test passes as long as no listener throws.
        final MouseEvent click = new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, 10000, 5, 1, false);
        for (final MouseListener listener : header.getMouseListeners()) {
            listener.mouseClicked(click);
        }
    }

    @Test
    void packageCyclesShowThePackagesAndTheirReferencingClasses()
    {
        // Child 0 of the root is the first cycle. Its children are the packages, and each package
        // holds the classes that make the reference.
        final DefaultMutableTreeNode cycle = (DefaultMutableTreeNode) root(new PackageCycleView(POOL)).getChildAt(0);
        assertEquals("shop.model", cycle.toString());
        assertEquals("shop.store", cycle.getChildAt(1).toString());
        assertEquals("shop.model.Item", cycle.getChildAt(0).getChildAt(0).toString());
        assertEquals("shop.store.Inventory", cycle.getChildAt(1).getChildAt(0).toString());
    }

    @Test
    void classCyclesLeaveOutAClassWithItsOwnInnerClass()
    {
        for (final boolean collapse : new boolean[] {false, true}) {
            // This runs for both flags. The Item/Inventory cycle remains either way, while
            // Inventory with its Listener is dropped as a class-with-inner cycle.
            final DefaultMutableTreeNode root = root(new ClassCycleView(POOL, collapse));
            assertEquals(1, root.getChildCount());
            assertEquals("shop.model.Item", root.getChildAt(0).toString());
            // Child 1 is checked because child 0 repeats the cycle's own first class.
            assertEquals("shop.store.Inventory", root.getChildAt(0).getChildAt(1).toString());
        }
    }

    @Test
    void graphListFiresTheSelectedGraph()
    {
        final FanInFanOut packages = new FanInFanOut();
        packages.put(new JPackageId("a"), new JPackageId("b"));
        // The nodes are given as b, a and are expected back as "a, b", which shows that the row is
        // sorted.
        final Graph first = new FilteringGraph(packages, List.of(new JPackageId("b"), new JPackageId("a")));
        final Graph second = new FilteringGraph(packages, List.of(new JPackageId("c")));
        final GraphListView list = new GraphListView(List.of(first, second));
        final List selected = new ArrayList();
        list.addGraphSelectionListener(new GraphSelectionListener()
            {
                public void graphSelected(final Graph graph)
                {
                    selected.add(graph);
                }
            });
        assertEquals("a, b", rows(list));

        ((JList) list.getViewport().getView()).setSelectedIndex(1);
        // Selecting row 1 fires the listener exactly once, with the second graph.
        assertEquals(List.of(second), selected);
    }

    @Test
    void connectedComponentViewsListAndDrawTheComponents()
    {
        final JSplitPane packages = (JSplitPane) new PackageConnectedComponentView(POOL).getComponent(0);
        assertEquals("shop.model, shop.store", rows((GraphListView) packages.getLeftComponent()));
        final GraphView graph = (GraphView) ((Container) packages.getRightComponent()).getComponent(0);
        graph.setSize(300, 300);
        final BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        // paint reaches paintComponent, so the circle is laid out for the 300 by 300 size set
        // above.
        graph.paint(image.getGraphics());
        // the first node lies on the circle at angle 0, radius 150 - 40
        assertEquals(Color.blue.getRGB(), image.getRGB(260, 150));

        final JSplitPane classes = (JSplitPane) new ClassConnectedComponentView(POOL, false).getComponent(0);
        assertEquals("shop.model.Item, shop.store.Inventory, shop.store.Inventory$Listener",
                     rows((GraphListView) classes.getLeftComponent()));
        final JSplitPane collapsed = (JSplitPane) new ClassConnectedComponentView(POOL, true).getComponent(0);
        // Collapsing folds Listener into Inventory, so the component has two nodes instead of
        // three.
        assertEquals("shop.model.Item, shop.store.Inventory", rows((GraphListView) collapsed.getLeftComponent()));
    }
}
