/*
 * Listener whose callbacks all do nothing; the reader uses it when no listener is given.
 */
package talbezo.reader;

import talbezo.project.JClassId;

public class ReaderProgressAdapter implements ReaderProgressListener
{
    public void startingClass(JClassId id)
    {
    }
    
    public void finishedClass(JClassId id)
    {
    }

    public void classNotFound(JClassId id)
    {
    }
}
