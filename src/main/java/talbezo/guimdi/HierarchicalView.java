/*
 * Builds a read-only tree of the class pool: packages nested by name, each holding its classes,
 * and each class holding its methods. At every level the tree may also hold Fan-In and Fan-Out
 * child lists. createRootNode feeds all package ids into a PackageHierarchy and walks its nested
 * map. The createNode overloads and createListNode build each level, wrapping labels and ids in
 * StringWithIcon so SpecialRenderer can pick a package, class or method icon. The tree fills the
 * upper half of a vertical split and is built once at construction.
 */
package talbezo.guimdi;

import talbezo.project.JClassData;
import talbezo.project.JClassId;
import talbezo.project.JClassPoolData;
import talbezo.project.JMethodData;
import talbezo.project.JMethodId;
import talbezo.project.JPackageId;
import talbezo.util.ResourceLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeSelectionModel;

public class HierarchicalView extends JPanel
{
    public static final String REVISION_ID = "$Header: //cvs-host.example/cvs/TalbeZo/src/talbezo/guimdi/HierarchicalView.java,v 1.3 2002/06/18 13:51:49 Administrator Exp $";

    private final JClassPoolData _classPool;

    private final JPanel _lowerHalf = new JPanel();
    
    /**
     * The tree sits above _lowerHalf in a vertical split; the minimum sizes limit how far the
     * divider can be dragged either way.
     */
    public HierarchicalView(final JClassPoolData classPool)
    {
        _classPool = classPool;
        setLayout(new BorderLayout());
        
        final JScrollPane scroll = new JScrollPane(createTree());
        scroll.setMinimumSize(new Dimension(150,300));
        
        _lowerHalf.setLayout(new BorderLayout());
        _lowerHalf.setMinimumSize(new Dimension(150,50));
        
        final JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, scroll, _lowerHalf);
        
        add(split, BorderLayout.CENTER);
    }
    
    // --------------------------------------------------------------------------------
    
    private DefaultMutableTreeNode createRootNode()
    {
        // The string user object is the root's label; since it is not a StringWithIcon, the
        // renderer keeps the default icon and the selection listener ignores it.
        final DefaultMutableTreeNode result = new DefaultMutableTreeNode("hierarchical view");
        
        final PackageHierarchy hierarchy = new PackageHierarchy();
        for (final Object o : _classPool.getAllPackageIds())
        {
            // The cast requires getAllPackageIds to yield only JPackageId objects.
            hierarchy.add((JPackageId)o);
        }
        
        addPackagesToNode(hierarchy.getMap(), result);
        
        return result;
    }
    
    private JTree createTree()
    {
        // The whole model is built eagerly here, including every fan-in and fan-out list, so the
        // cost grows with the size of the pool.
        final JTree result = new JTree(createRootNode());
        result.setRootVisible(true);

        result.setCellRenderer(new SpecialRenderer());
        
        final TreeSelectionModel selModel = result.getSelectionModel();
        selModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        
        result.addTreeSelectionListener(new TreeSelectionListener()
            {
                public void valueChanged(TreeSelectionEvent e)
                {
                    final DefaultMutableTreeNode node = (DefaultMutableTreeNode)result.getLastSelectedPathComponent();
                    // Null when the selection is cleared.
                    if (node == null) return;
                    
                    final Object o = node.getUserObject();
                    if (! (o instanceof StringWithIcon)) return;
                    
                    final StringWithIcon swi = (StringWithIcon)o;
                    swi.getId();
                }
            });
        
        // Expanding row 0 shows the root's direct children, the top-level package nodes, without
        // opening them.
        result.expandRow(0);

        return result;
    }
    
    
    /**
     * Each key is a JPackageId and each value is either null, for a package with no subpackages,
     * or a map of the same shape, which is walked recursively under the new node; siblings appear
     * in the map's key iteration order.
     */
    private void addPackagesToNode(final Map map, final DefaultMutableTreeNode node)
    {
        for (final Iterator it = map.keySet().iterator() ; it.hasNext() ; )
        {
            final JPackageId curId = (JPackageId)it.next();
            
            final DefaultMutableTreeNode curPackNode = createNode(curId);
            node.add(curPackNode);
            
            if (map.get(curId) != null)
                addPackagesToNode((Map)map.get(curId), curPackNode);
        }
    }
    
    /**
     * Both fan lists are fetched twice, once to test for emptiness and once to build the list, so
     * an empty list adds no child at all; class nodes follow the fan lists.
     */
    private DefaultMutableTreeNode createNode(final JPackageId id)
    {
        final DefaultMutableTreeNode result = 
                new DefaultMutableTreeNode(new StringWithIcon(id.getFullName(), id));
        
        if (! _classPool.getPackageFanIn(id).isEmpty())
            result.add(createListNode("Fan-In", _classPool.getPackageFanIn(id)));
        
        if (! _classPool.getPackageFanOut(id).isEmpty())
            result.add(createListNode("Fan-Out", _classPool.getPackageFanOut(id)));
        
        for (final Iterator classes = _classPool.getClassesForPackage(id).iterator() ; classes.hasNext() ; )
        {
            result.add(createNode((JClassData)classes.next()));
        }
        
        return result;
    }
    
    
    /**
     * The group node's id is the label string itself, which matches none of the id types, so it
     * gets no icon.
     */
    private DefaultMutableTreeNode createListNode(final String string, final Collection contents)
    {
        final DefaultMutableTreeNode result =
                new DefaultMutableTreeNode(new StringWithIcon(string, string));
        
        for (final Iterator it = contents.iterator(); it.hasNext() ; )
        {
            final Object o = it.next();
            
            String name = "";
            // Objects of any other type keep the empty label but are still added with the object
            // as id.
            if (o instanceof JPackageId)
                name = ((JPackageId)o).getFullName();
            else if (o instanceof JClassId)
                name = ((JClassId)o).getFullName();
            else if (o instanceof JMethodId)
                name = ((JMethodId)o).getFullName();
            
            result.add(new DefaultMutableTreeNode(new StringWithIcon(name, o)));
        }
        
        return result;
    }
    
    /**
     * Classes are labelled by short name because the full package name is already on the parent
     * node.
     */
    private DefaultMutableTreeNode createNode(final JClassData clazz)
    {
        final DefaultMutableTreeNode result = 
                new DefaultMutableTreeNode(new StringWithIcon(clazz.getId().getShortName(), clazz.getId()));
        
        if (! _classPool.getClassFanIn(clazz.getId()).isEmpty())
            result.add(createListNode("Fan-In", _classPool.getClassFanIn(clazz.getId())));
        
        if (! _classPool.getClassFanOut(clazz.getId()).isEmpty())
            result.add(createListNode("Fan-Out", _classPool.getClassFanOut(clazz.getId())));
        
        for (final Iterator it = clazz.getMethods().iterator() ; it.hasNext() ; )
        {
            final JMethodData curMethod = (JMethodData)it.next();
            result.add(createNode(curMethod));
        }
        
        return result;
    }
    
    /**
     * Method nodes carry only their fan lists, so a method with neither is a leaf.
     */
    private DefaultMutableTreeNode createNode(final JMethodData method)
    {
        final DefaultMutableTreeNode result =
                new DefaultMutableTreeNode(new StringWithIcon(method.getId().getName(), method.getId()));

        if (! _classPool.getMethodFanIn(method.getId()).isEmpty())
            result.add(createListNode("Fan-In", _classPool.getMethodFanIn(method.getId())));
        
        if (! _classPool.getMethodFanOut(method.getId()).isEmpty())
            result.add(createListNode("Fan-Out", _classPool.getMethodFanOut(method.getId())));
        
        return result;
    }
    

    // ====================================================================================================

    private static class SpecialRenderer extends DefaultTreeCellRenderer
    {
        /**
         * The superclass first sets the text from the user object's toString and applies the
         * default icons; the icon is then replaced for StringWithIcon nodes, with null meaning no
         * icon at all.
         */
        public Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean sel, final boolean expanded, final boolean leaf, final int row, final boolean hasFocus)
        {
            final Component result = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
            
            if (value instanceof DefaultMutableTreeNode)
            {
                final Object o = ((DefaultMutableTreeNode)value).getUserObject();
                if (o instanceof StringWithIcon)
                {
                    final StringWithIcon swi = (StringWithIcon)o;
                    setIcon(swi.getIcon());
                }
            }
            
            return result;
        }
    }
    
    /**
     * Pairs the text shown in the tree with the id the node stands for; toString supplies the
     * label because DefaultMutableTreeNode and the default renderer use it.
     */
    private static class StringWithIcon
    {
        private final String _string;
        /**
         * Not final because it is set only for the three id types and stays null otherwise.
         */
        private ImageIcon _icon;
        private final Object _id;
        
        /**
         * Loaded once when the class initializes and shared by every instance.
         */
        private final static ImageIcon _packageIcon = 
                ResourceLoader.getImageIcon("talbezo/guimdi/images/package.gif");

        private final static ImageIcon _classIcon   = 
            ResourceLoader.getImageIcon("talbezo/guimdi/images/class.gif");

        private final static ImageIcon _methodIcon  = 
            ResourceLoader.getImageIcon("talbezo/guimdi/images/method.gif");
        
        public StringWithIcon(final String string, final Object id)
        {
            _string = string;
            _id = id;
            
            if (id instanceof JPackageId)
                _icon = _packageIcon;
            else if (id instanceof JClassId)
                _icon = _classIcon;
            else if (id instanceof JMethodId)
                _icon = _methodIcon;
        }

        public String toString()
        {
            return _string;
        }

        public ImageIcon getIcon()
        {
            return _icon;
        }
        
        public Object getId()
        {
            return _id;
        }
    }
}
