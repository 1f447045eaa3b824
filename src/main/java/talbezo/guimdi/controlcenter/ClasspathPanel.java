package talbezo.guimdi.controlcenter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * This panel displays the classpath configuration
 * of the current project. The displayed JTable is a table
 * where the user can add and remove entries via buttons
 * below the table. 
 */
class ClasspathPanel extends TabPanel
{
	private JTable _tblCp;
	

    /** 
     * Create a new classpath panel.
     *
     * @param project the project holding the data.
     */
	public ClasspathPanel (final Project project)
	{
		super (project);
	}
	
	protected void init()
	{
		// Created here because modelChangedRaw and the Remove button both use _tblCp.
		_tblCp = new JTable (new ClassPathTableModel (_project));
		
		setLayout(new BorderLayout());
		add (createPnlClassPath(), BorderLayout.CENTER);
	}
	
    private JPanel createPnlClassPath()
    {
    	final JPanel ret = new JPanel();
		ret.setLayout(new BorderLayout());
    	ret.setBorder (new TitledBorder (new EtchedBorder (), "Classpath"));
    	ret.add (createPnlClassPathButtons(), BorderLayout.SOUTH);
    	ret.add (new JScrollPane (_tblCp), BorderLayout.CENTER);
		return ret;
    }
    
    private JPanel createPnlClassPathButtons()
    {
    	final JPanel ret = new JPanel();
    	// With a null layout the buttons need explicit bounds. The fixed height of 45 fits buttons
    	// at y 10 with height 25, leaving a 10-pixel margin below.
    	ret.setLayout(null);
		ret.setMinimumSize (new Dimension(10, 45));
		ret.setPreferredSize (new Dimension(10, 45));
		ret.setSize (new Dimension(10, 45));
    	
    	final JButton btnAdd = new JButton("Add");
    	btnAdd.setBounds(10, 10, 150, 25);
    	btnAdd.addActionListener (new ActionListener () 
    		{ 
    			public void actionPerformed (ActionEvent pEvent) 
    			{ 
    				// A cancelled dialog yields null, and then the project is left untouched.
    				final String newEntry = getNewClasspathEntry();
    				if (newEntry != null)
    				{
    					_project.addToClassPath (newEntry);
    					modelChanged();
    				}
    			} 
    		});
    	ret.add (btnAdd);
    	
    	final JButton btnRemove = new JButton("Remove");
    	btnRemove.setBounds(170, 10, 150, 25);
    	btnRemove.addActionListener (new ActionListener ()
    		{   
    			public void actionPerformed (ActionEvent pEvent)
    			{
    				final int[] selectedRows = _tblCp.getSelectedRows();
    				// Entries are removed by the value found at each selected index, so indices
    				// are walked from highest to lowest. With rows 1 and 3 selected, removing 3
    				// first leaves row 1 where it was.
    				for (int i = selectedRows.length - 1; i >= 0; i--)
    				{
    					_project.removeFromClassPath (_project.getClassPath()[selectedRows[i]]);
    				}
    				modelChanged();
    			}
    		});
    	ret.add (btnRemove);
    	
    	return ret;
    }  

    /**
     * Opens a jfilechooser dialog, asking the user for the new entry
     * that he or she wants to add to the classpath.
     * @return If the user selected something, the new entry is returned.
     *         If the user aborted, null is returned.
     */
    private String getNewClasspathEntry()
    {
    	// Starts in the working directory; both files and directories can be chosen as classpath
    	// entries.
    	final JFileChooser chooser = new JFileChooser(".");
    	chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    	chooser.setDialogTitle("New Classpath Entry");
    	// The absolute path is returned, so the stored entry does not depend on the working
    	// directory.
    	int retval = chooser.showOpenDialog (this);
    	if (retval == JFileChooser.APPROVE_OPTION)
    		return chooser.getSelectedFile().getAbsolutePath();
    	else
    		return null;
    }

    
	// =============================================================================
	// ###     Methodes of TabPanel
	// =============================================================================
	
	/** Updates the jtable of this panel. */
    protected void modelChangedRaw()
    {
		((ClassPathTableModel) _tblCp.getModel()).fireTableDataChanged();
		_tblCp.invalidate();
    }
}
