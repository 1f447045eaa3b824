package talbezo.guimdi.controlcenter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * This panel displays the log of the parsing and
 * analyzing process done by this program.
 */
class LoggerPanel extends JPanel
{
    private final int _maxNumRows;
    private final int _repaintIntervalMillis;
    final JTextArea _msgArea = new JTextArea();
    private final LinkedList _msgBuffer = new LinkedList();
    boolean _isDirty = false;
    private volatile boolean _aborted = false;


    public static LoggerPanel create (final int pMaxNumRows, final int pRepaintIntervalMillis)
    {
    	return new LoggerPanel (pMaxNumRows, pRepaintIntervalMillis);
    }
    

    /** Creates a new message display panel. */
    private LoggerPanel (final int pMaxNumRows, final int pRepaintIntervalMillis)
    {
    	_maxNumRows = pMaxNumRows;
    	_repaintIntervalMillis = pRepaintIntervalMillis;
    	
    	_msgArea.setEditable(false);
    	setPreferredSize (new Dimension (500, 100));
    	setLayout(new BorderLayout());

    	final JScrollPane scp = new JScrollPane (_msgArea);
    	add (scp, BorderLayout.CENTER);

    	// The refresh thread starts with the panel and keeps polling until abort is called.
    	new RefreshThread (this).start();
    }

    /** Adds a message. */
	public synchronized void log(final String pMsg)
	{
		_msgBuffer.addLast(pMsg);
		// Bounded buffer: with a limit of 1000, the 1001st message drops the oldest one. A row is
		// one logged message, not one displayed line.
		if(_msgBuffer.size() > _maxNumRows)
		{
			_msgBuffer.removeFirst();
		}
		_isDirty = true;
	}

	/** Returns the string that should be displayed as newline separated list. */
	synchronized String getDisplayString()
	{
		StringBuffer ret = new StringBuffer();
		final Iterator msgs = _msgBuffer.iterator();
		while (msgs.hasNext())
		{
			// Each message gets a trailing newline, so "\nfinished reading classes.\n" counts as
			// one row but shows three lines.
			ret.append(msgs.next() + "\n");
		}
		return ret.toString();
	}
	
	/** Aborts this message panel, causing all internal threads to be aborted. */
	public void abort()
	{
		_aborted = true;
	}
	
    // - Helper Class RefreshThread ---------------------------------------------------------

    /** 
     * This thread entities the timed refresh of the message panel. 
     */
    static class RefreshThread extends Thread
    {
    	final LoggerPanel panel; 
    	
        private RefreshThread(final LoggerPanel pPanel)
        {
            panel = pPanel;
        }

        public void run()
        {
            while(! panel._aborted)
            {
                // The text area is only updated through invokeLater on the event dispatch thread;
                // this thread only detects the change.
                if (panel._isDirty)
                	SwingUtilities.invokeLater (new Runnable() 
                    {
                    	public void run()
                    	{
	            			// The flag is cleared before the text is rebuilt, so a message logged
	            			// during the rebuild marks the panel dirty again and is shown on the
	            			// next pass.
	            			panel._isDirty = false;
				    		panel._msgArea.setText(panel.getDisplayString());
                    	}
                    });
                try
                {
                    // The sleep sets the refresh rate: at 500 ms there are at most two rebuilds
                    // per second. After abort, the loop ends within one interval.
                    Thread.sleep(panel._repaintIntervalMillis);
                }
                catch(InterruptedException ex)
                { 
                	/* cannot handle this */ 
                }
            }
        }
    } // end of class RefreshThread
}
