/*
 * Callbacks JClassPool makes for each class during its dependency walk.
 */
package talbezo.reader;

import talbezo.project.JClassId;

public interface ReaderProgressListener
{
    void startingClass(JClassId id);
    void finishedClass(JClassId id);
    void classNotFound(JClassId id);
}
