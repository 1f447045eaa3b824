package talbezo.guimdi;

import javax.swing.JFrame;

/**
 * The main class - starts the GUI in an MDI main frame.
 */
public class Main
{

    /**
     * Builds the MDI frame with the Control Center already open, then shows it.
     */
    public static void main(final String[] args) throws Exception
    {
        final JFrame frame = MainFrame.createMainFrame();
        
        frame.setVisible(true);
    }
}
