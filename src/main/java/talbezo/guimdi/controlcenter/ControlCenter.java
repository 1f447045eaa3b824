package talbezo.guimdi.controlcenter;

import talbezo.project.JClassId;
import talbezo.project.JClassPoolData;
import talbezo.reader.JClassPoolDataReader;
import talbezo.reader.ReaderProgressListener;
import talbezo.util.StopSignal;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

/**
 * The control center.
 * 
 * This frame allows for setting up new projects, changing parameters
 * of existing projects, loading projects from file and saving them
 * to files.
 * The center also displays the log of the parsing and analys process.
 */
public class ControlCenter
{
	/**
	 * Starts as an empty pool, so getPoolData returns a pool before the first Apply. A reader
	 * thread replaces it while holding the ControlCenter class lock.
	 */
	private static volatile JClassPoolData _pool = JClassPoolDataReader.createEmpty ();
	/**
	 * Keeps at most 1000 log lines and refreshes the display every 500 ms.
	 */
	private final static LoggerPanel _logger = LoggerPanel.create (1000, 500);
	private final static Project _project = new Project ();
	/**
	 * Static fields are initialized in textual order, and createView uses _logger and _project.
	 * Declaring _view above them would build the tabs with null values.
	 */
	private final static JPanel _view = createView();
	
    /**
     * The reader whose result will be published, or null once a reader has finished and published.
     */
    private static volatile PoolReaderThread _currentlyRunningThread;
    private final static Collection _listeners = new ArrayList();

    
	// =============================================================================
	// ###     Construction
	// =============================================================================

	
	/**
	 * Gets the current ClassPoolData object, 
	 * i.e., the object as it is acquired of the
	 * current project state. 
	 * @return the current ClassPoolData object.
	 */
    public static JClassPoolData getPoolData() { return _pool; }
    
    
    /**
     * Gets the project data object of the current project.
     * @return the current project data object.
     */
    public static Project getProject() { return _project; }
    
    /**
     * Gets boolean indicating if inner classes should be collapsed.
     * @return boolean indicating if inner classes should be collapsed.
     */
    public static boolean getCollapseInnerClasses() { return _project.getCollapseInnerClasses(); }
    
    
    /**
     * Gets the view of the control center internal frame.
     * @return the view of the control center.
     */
    public static JPanel getView() { return _view; }

    
	/**
	 * Creates the tabbed view of the control center.
	 */
	private static JPanel createView()
	{
		final JPanel ret = new JPanel();
		ret.setLayout(new BorderLayout());
		
		final JTabbedPane top = new JTabbedPane();
		top.setMinimumSize(new Dimension(800, 270));
		top.setPreferredSize(new Dimension(800, 270));
		top.add("Classpath", createCpPanel());
		top.add("Root Classes", createRootClassPanel());
		top.add("Settings", createSettingsPanel());

		// the logger panel is displayed on the bottom of the frame
		final JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, top, _logger);
		
		ret.add(split, BorderLayout.CENTER);
		return ret;
	}

    private static JPanel createCpPanel()
    {
    	final JPanel ret = createTabPanel();
    	ret.add (new ClasspathPanel (_project), BorderLayout.CENTER);
    	return ret;
    }
    
    private static JPanel createRootClassPanel()
    {
    	final JPanel ret = createTabPanel();
    	ret.add (new RootClassPanel (_project), BorderLayout.CENTER);
    	return ret;
    }

    private static JPanel createSettingsPanel()
    {
    	final JPanel ret = createTabPanel();
    	ret.add (new SettingsPanel (_project), BorderLayout.CENTER);
    	return ret;
    }

    /** 
	 * A tab panel is a panel that consists of a center and a south panel.
	 * The south (small) panel has three buttons for the user,
	 * the center is filled with the tab-specific contents.
	 * This method creates a panel containing the button panel
	 * and leaves the rest for the specific panels to fill in.
	 */
	private static JPanel createTabPanel()
	{
		final JPanel ret = new JPanel();
		ret.setLayout (new BorderLayout());
		ret.add (createButtonPanel(), BorderLayout.SOUTH);
		return ret;
	}

	/**
	 * Creates the button panel that is displayed on every tab.
	 * It has three manually sized buttons for apply, open and save 
	 * the current project data.
	 */
    private static JPanel createButtonPanel()
    {
    	final JPanel ret = new JPanel();
    	ret.setLayout(null);
		ret.setMinimumSize (new Dimension(10, 45));
		ret.setPreferredSize (new Dimension(10, 45));
		ret.setSize (new Dimension(10, 45));
    	
    	final JButton btnApply = new JButton("Apply");
    	btnApply.addActionListener (new ActionListener () 
    		{ 
    			public void actionPerformed (ActionEvent pEvent) 
    			{ 
    				doActionApply();
    			} 
    		});
    	
    	final JButton btnSave = new JButton("Save");
    	btnSave.addActionListener (new ActionListener () 
    		{ 
    			public void actionPerformed (ActionEvent pEvent) 
    			{ 
    				doActionSave();
    			} 
    		});
    	
    	final JButton btnLoad = new JButton("Open");
    	btnLoad.addActionListener (new ActionListener () 
    		{ 
    			public void actionPerformed (ActionEvent pEvent) 
    			{ 
    				doActionLoad();
    			} 
    		});
    	
    	// the buttons will be manually placed on the panel
    	int cnt = 0;
    	// cnt++ places the buttons at x = 10, 170 and 330: 150 pixels wide with a 10-pixel gap.
    	btnApply.setBounds(10 + 160 * cnt++, 10, 150, 25);
    	btnSave.setBounds(10 + 160 * cnt++, 10, 150, 25);
    	btnLoad.setBounds(10 + 160 * cnt++, 10, 150, 25);
    	
    	ret.add (btnApply);
    	ret.add (btnSave);
    	ret.add (btnLoad);
    	
    	return ret;
    }
    

	// =============================================================================
	// ###     Actions
	// =============================================================================
	
	/**
	 * Applies the changes the user made to the current project,
	 * i.e., stop currently parsing classes if a thread already is running, 
	 * and create new thread reading in the classes in the runnable 
	 * configuration.
	 */
	private static void doActionApply()
	{
        // Listeners run first, on the calling thread and with the live project, before the new
        // reader starts.
        fireProjectChangeAppliedEvent();
        // Locks the Class object for ControlCenter, which PoolReaderThread.run also locks.
        // Replacing the running reader and publishing a finished pool therefore never interleave.
        synchronized (ControlCenter.class)
        {
            // The old reader is only signalled, not joined. run publishes its pool only while
            // shouldGoOn holds, which abort is used to end.
            if (_currentlyRunningThread != null)
            {
                _currentlyRunningThread.abort();
            }
            _currentlyRunningThread = new PoolReaderThread(_project);
            _currentlyRunningThread.start();
        }
	}
	
	/**
	 * Opens a file chooser dialog, asking the user for a project file
	 * to load.
	 * The data from that project file is loaded into the current project.
	 * The new current project is parsed (=applied).
	 */
	private static void doActionLoad()
	{
    	final JFileChooser chooser = new JFileChooser(".");
    	int retval = chooser.showOpenDialog(getView());
    	if (retval == JFileChooser.APPROVE_OPTION)
    	{
    		File f = chooser.getSelectedFile();
    		try 
    		{
    			// Apply runs only when loading succeeded; on IOException the error is logged and
    			// the current pool is kept.
    			_project.load (f);
				doActionApply();
    		} catch (IOException pEx) {
    			_logger.log ("IO exception opening project: " + pEx.getMessage());
    		}
    	}
	}

	
	/**
	 * Opens a file chooser dialog, asking the user where to store
	 * the data for this project.
	 * The current state of the project is persistently stored there.
	 */
	private static void doActionSave()
	{
    	final JFileChooser chooser = new JFileChooser(".");
    	int retval = chooser.showSaveDialog(getView());
    	if (retval == JFileChooser.APPROVE_OPTION)
    	{
    		File f = chooser.getSelectedFile();
    		try 
    		{
    			_project.save (f);
				// Saving also restarts the reader on the current project.
				doActionApply();
    		} catch (IOException pEx) {
    			_logger.log ("IO exception saving project: " + pEx.getMessage());
    		}
    	}
	}
	

	// =============================================================================
	// ###     Project change listeners
	// =============================================================================

	/**
	 * Adds a listener to this control center.
	 * The listener will be notified on every event where the current project
	 * configuration changes (o the project configuration event is fired).
	 * 
	 * @param pListener the listener. See description for details about notification.
	 */
	public static void addProjectChangeAppliedListener (final ProjectChangeAppliedListener pListener)
	{
		// The collection allows duplicates: a listener added twice is notified twice, and each
		// remove drops one occurrence.
		_listeners.add (pListener);	
	}

	/**
	 * Removes a listener from this control center.
	 * @param pListener the listener. See description for details about notification.
	 */
	public static void removeProjectChangeAppliedListener (final ProjectChangeAppliedListener pListener)
	{
		_listeners.remove (pListener);	
	}
    
    /**
     * Informs all listeners about a change of the project configuration.
     */
    static void fireProjectChangeAppliedEvent()
    {
        Iterator iterator = _listeners.iterator();
        while(iterator.hasNext())
        {
            ProjectChangeAppliedListener listener = (ProjectChangeAppliedListener)iterator.next();
            listener.projectChangesApplied(_project);
        }
    }
    

	// =============================================================================
	// ###     Inner classes
	// =============================================================================
	
    /**
     * This thread starts to parse and analyze the
     * project on the configuration the user has done.
     * Takes a snapshot copy of the project data.
     */
    static class PoolReaderThread extends Thread
    {
        /**
         * Each reader works on its own clone of the project, so edits made after Apply do not
         * change a read in progress.
         */
        final Project _project;
        final StopSignal _stopSignal = new StopSignal();

        public PoolReaderThread(final Project pProject)
        {
            _project = (Project)pProject.clone();
        }

        public void abort()
        {
            _stopSignal.abort();
        }

        public void run()
        {
            final ReaderProgressListener listener = new ReaderProgressListener()
                {
                    public void startingClass(final JClassId pClass) 
                    { 
                    	_logger.log ("reading " + pClass.getFullName() + " ..."); 
                    }
                    public void finishedClass(final JClassId pClass) { }
                    public void classNotFound(final JClassId pClass) 
                    {
                        _logger.log ("... " + pClass.getFullName() + " not found"); 
                    }
                };

            // The long read runs outside the lock, so an Apply during the read is not blocked; it
            // only aborts this reader.
            final JClassPoolData pool = JClassPoolDataReader.getClassPoolData(_project.getClassPath(),
            		_project.getRootClasses(),
                                                                              _stopSignal,
                                                                              listener);
            // Locks the same object as doActionApply.
            synchronized (ControlCenter.class)
            {
	            // An aborted reader leaves _pool and _currentlyRunningThread untouched, because
	            // the newer reader already owns them.
	            if(_stopSignal.shouldGoOn()) 
	            {
	                _pool = pool;
	                // Cleared so that the next Apply does not abort a reader that has already
	                // finished.
	                _currentlyRunningThread = null;
	                _logger.log ("\nfinished reading classes.\n"); 
	            }
            }
        }
    }
}
