/*
 * Builds a Swing tree of a pool's class cycles. The constructor reads either the plain or the
 * collapsed cycle list and wraps each path in AssessedClassCycle, which drops cycles made only of
 * a class and its own inner classes. It sorts the remaining paths and adds one node per cycle,
 * each holding one child per class. The comparator and the cell renderer are both borrowed from
 * PackageCycleView, so changing either there also changes this view.
 */
package talbezo.guimdi;

import talbezo.project.JClassId;
import talbezo.project.JClassPoolData;
import talbezo.structure.AssessedClassCycle;
import talbezo.structure.CycleCheckerPath;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

/**
 * Shows the class cycles as a tree: one node per cycle, named after its first class, holding one
 * node per class in the cycle. Cycles of a class with only its own inner classes are left out.
 */
public class ClassCycleView extends JPanel
{
    public ClassCycleView (final JClassPoolData pPool, final boolean pCollapseInnerClasses)
    {
        final List cycles = new ArrayList ();
        // The flag only chooses which list is read; every step after this treats both lists the
        // same way.
        final Iterator it = (pCollapseInnerClasses ? pPool.getClassCyclesCollapsed () : pPool.getClassCycles ()).iterator ();
        while (it.hasNext ())
        {
            final AssessedClassCycle cycle = AssessedClassCycle.create ((CycleCheckerPath)it.next ());
            if (! cycle.isClassWithInner ())
                cycles.add (cycle.getCycle ());
        }
        // The cycles are sorted before any node exists, so the order of the tree's children is the
        // comparator's order.
        Collections.sort (cycles, PackageCycleView._cycleComparator);

        setLayout (new BorderLayout ());

        final DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode ("cyclic class dependencies");
        final JTree tree = new JTree (rootNode);
        tree.setRootVisible (true);
        tree.setCellRenderer (new PackageCycleView.SpecialRenderer ());
        tree.getSelectionModel ().setSelectionMode (TreeSelectionModel.SINGLE_TREE_SELECTION);

        for (int i = 0; i < cycles.size (); i++)
        {
            final List elements = ((CycleCheckerPath)cycles.get (i)).getElements ();
            // The cycle node repeats the first element's name, and the inner loop adds that
            // element again, so child 0 and its parent show the same class.
            final DefaultMutableTreeNode cycleNode = new DefaultMutableTreeNode (((JClassId)elements.get (0)).getFullName ());
            for (int j = 0; j < elements.size (); j++)
                cycleNode.add (new DefaultMutableTreeNode (((JClassId)elements.get (j)).getFullName ()));
            rootNode.add (cycleNode);
        }

        add (new JScrollPane (tree), BorderLayout.CENTER);
        // Row 0 is the visible root; expanding it shows the cycle nodes but leaves every cycle
        // folded.
        tree.expandRow (0);
    }
}
