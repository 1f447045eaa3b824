/*
 * Shows the pool's package cycles as a tree in a scrolling panel. The constructor copies and sorts
 * the cycles, then builds one node per cycle under a single root. Each cycle node gets one child
 * per package in the cycle. That child lists the classes of its package that reference the next
 * package in the cycle, found by scanning each class's fan-out. A nested renderer picks icons by
 * tree depth, so it relies on this fixed root, cycle, package, class layout.
 */
package talbezo.guimdi;

import talbezo.project.JClassData;
import talbezo.project.JClassId;
import talbezo.project.JClassPoolData;
import talbezo.project.JPackageId;
import talbezo.structure.CycleCheckerPath;
import talbezo.util.ResourceLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeSelectionModel;

public class PackageCycleView extends JPanel
{
    private final List _cycles;
    private final JClassPoolData _pool;

    /**
     * Locale-sensitive ordering from the default Collator, used only to break ties between cycles
     * of equal length.
     */
    private static final Comparator _lexicalComparator = Collator.getInstance ();
    static final Comparator _cycleComparator = new Comparator ()
        {
            public int compare (Object pArg1, Object pArg2)
            {
                final CycleCheckerPath cycle1 = (CycleCheckerPath)pArg1;
                final CycleCheckerPath cycle2 = (CycleCheckerPath)pArg2;
                // Longer cycles sort first: lengths 3 and 2 give 2 - 3 = -1, so the length-3 cycle
                // comes before the length-2 one. Equal lengths fall back to comparing the first
                // package's toString text.
                if (cycle1.getLength () != cycle2.getLength ())
                    return cycle2.getLength () - cycle1.getLength ();
                else
                    return _lexicalComparator.compare (cycle1.getFirst ().toString (),
                                                       cycle2.getFirst ().toString ());
            }
        };

    public PackageCycleView (final JClassPoolData pPool)
    {
        _pool = pPool;
        // Copies the pool's cycles into a new list, so the sort below reorders only this view's
        // list and not the pool's collection.
        _cycles = new ArrayList (pPool.getPackageCycles ());
        Collections.sort (_cycles, _cycleComparator);

        setLayout (new BorderLayout ());

        final DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode ("cyclic package dependencies");
        final JTree tree = new JTree (rootNode);
        tree.setRootVisible (true);
        tree.setCellRenderer (new SpecialRenderer ());
        tree.getSelectionModel ().setSelectionMode (TreeSelectionModel.SINGLE_TREE_SELECTION);

        // Adds cycle nodes in sorted order, so the tree shows the longest cycles at the top.
        final Iterator it = _cycles.iterator ();
        while (it.hasNext ())
        {
            final CycleCheckerPath path = (CycleCheckerPath)it.next ();
            rootNode.add (createPackageCycleNode (path));
        }

        add (new JScrollPane (tree), BorderLayout.CENTER);
        // Expands row 0, the root, so each cycle's node is visible when the view opens.
        tree.expandRow (0);
    }

    /**
     * Assumes the object is a JPackageId; any other type throws ClassCastException.
     */
    private String getDisplayString (final Object pObj)
    {
        return ((JPackageId)pObj).getFullName ();
    }

    private DefaultMutableTreeNode createPackageCycleNode (final CycleCheckerPath pPath)
    {
        final List elements = pPath.getElements ();
        final DefaultMutableTreeNode ret = new DefaultMutableTreeNode (getDisplayString (pPath.getFirst ()));
        for (int i = 0; i < elements.size (); i++)
        {
            // Pairs each package with its successor, wrapping the last back to the first. For
            // elements [a, b, c], i = 2 gives (2 + 1) % 3 = 0, so the final child covers c
            // referencing a.
            final JPackageId end = (JPackageId)elements.get ((i + 1) % elements.size ());
            final DefaultMutableTreeNode node = createClassNode ((JPackageId)elements.get (i), end);
            ret.add (node);
        }

        return ret;
    }

    /**
     * Collects the ids of classes in pSrc whose fan-out contains a class in package pEnd. An id is
     * added once per such fan-out entry, so a class referencing several classes of pEnd appears
     * that many times, and the result is empty when none do.
     */
    private Collection getReferencingClasses (final JPackageId pSrc,
                                              final JPackageId pEnd)
    {
        final Collection ret = new ArrayList ();
        final Iterator it = _pool.getClassesForPackage (pSrc).iterator ();
        while (it.hasNext ())
        {
            final JClassId id = ((JClassData)it.next ()).getId ();
            final Iterator it2 = _pool.getClassFanOut (id).iterator ();
            while (it2.hasNext ())
            {
                final JClassId next = (JClassId)it2.next ();
                if (next.getPackage ().equals (pEnd))
                    ret.add (id);
            }
        }

        return ret;
    }

    /**
     * Builds the package-level node labelled with pSrc, with one leaf per referencing class found
     * for the pSrc to pEnd edge.
     */
    private DefaultMutableTreeNode createClassNode (final JPackageId pSrc, final JPackageId pEnd)
    {
        final DefaultMutableTreeNode ret = new DefaultMutableTreeNode (pSrc.getFullName ());
        final Collection classes = getReferencingClasses (pSrc, pEnd);
        final Iterator it = classes.iterator ();
        while (it.hasNext ())
            ret.add (new DefaultMutableTreeNode (((JClassId)it.next ()).getFullName ()));

        return ret;
    }

    // - SpecialRenderer ----------------------------------------------------------

    static class SpecialRenderer extends DefaultTreeCellRenderer
    {
        private static final ImageIcon _leafIcon = ResourceLoader.getImageIcon ("talbezo/guimdi/images/cycleleaf.gif");
        private static final ImageIcon _branchIcon = ResourceLoader.getImageIcon ("talbezo/guimdi/images/cyclebranch.gif");
        private static final ImageIcon _elementIcon = ResourceLoader.getImageIcon ("talbezo/guimdi/images/cycleelement.gif");

        public Component getTreeCellRendererComponent (final JTree pTree,
                                                       final Object pValue,
                                                       final boolean pSelected,
                                                       final boolean pExpanded,
                                                       final boolean pLeaf,
                                                       final int pRow,
                                                       final boolean pFocused)
        {
            super.getTreeCellRendererComponent (pTree,
                                                pValue,
                                                pSelected,
                                                pExpanded,
                                                pLeaf,
                                                pRow,
                                                pFocused);

            if (pValue instanceof DefaultMutableTreeNode)
            {
                final DefaultMutableTreeNode node = (DefaultMutableTreeNode)pValue;
                // Every leaf below the root gets the leaf icon, including class nodes at level 3
                // and package nodes with no referencing classes. Non-leaf cycle nodes at level 1
                // get the branch icon and non-leaf package nodes at level 2 the element icon,
                // while the root keeps the default icon.
                if (pLeaf && node.getLevel () > 0)
                    setIcon (_leafIcon);

                else if (node.getLevel () == 1)
                    setIcon (_branchIcon);

                else if (node.getLevel () == 2)
                    setIcon (_elementIcon);
            }

            // Returns the renderer itself, configured by the superclass call and the icon choice
            // above.
            return this;
        }
    }
} // PackageCycleView
