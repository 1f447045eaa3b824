package talbezo.reader;

import talbezo.project.JClassId;
import talbezo.project.JClassPoolData;
import talbezo.util.StopSignal;

/**
 * Used to create a {@link talbezo.project.JClassPoolData} container
 * from a class path and an array of root classes.
 */
public class JClassPoolDataReader
{
    /**
     * Only static factory methods, so no instances are made.
     */
    private JClassPoolDataReader()
    {
    }

    /**
     * Returns an empty <code>JClassPoolData</code>.
     */
    public static JClassPoolData createEmpty()
    {
        // Empty roots select the whole class path, which has no entries here.
        return getClassPoolData( new String[0], new JClassId[0] );
    }
    
    /**
     * Convenience method that wraps {@link #getClassPoolData(String[], JClassId[], StopSignal, ReaderProgressListener)} by using
     * a <code>StopSignal</code> and a <code>ReaderProgressAdapter</code> as default arguments.
     */
    public static JClassPoolData getClassPoolData(String[] classPath, JClassId[] selectedRoots)
    {
        // Uses a fresh StopSignal and a ReaderProgressAdapter, which ignores all callbacks.
        return getClassPoolData(classPath, selectedRoots, new StopSignal(), new ReaderProgressAdapter());
    }
    
    /**
     * Convenience method that wraps {@link #getClassPoolData(String[], JClassId[], StopSignal, ReaderProgressListener)} by providing
     * a <code>ReaderProgressAdapter</code> as default value for the <code>ReaderProgressListener</code>.
     */
    public static JClassPoolData getClassPoolData(String[] classPath, JClassId[] selectedRoots, StopSignal stopSignal)
    {
        return getClassPoolData(classPath, selectedRoots, stopSignal, new ReaderProgressAdapter());
    }
    
    /**
     * Convenience method that wraps {@link #getClassPoolData(String[], JClassId[], StopSignal, ReaderProgressListener)} by providing
     * a new <code>StopSignal</code> as default argument for <code>stopSignal</code>.
     */
    public static JClassPoolData getClassPoolData(String[] classPath, JClassId[] selectedRoots, ReaderProgressListener listener)
    {
        return getClassPoolData(classPath, selectedRoots, new StopSignal(), listener);
    }
    
    /**
     * Tries to load the root classes with all their dependent classes from the given classpath.
     * @param classPath array of classpath entries
     * @param selectedRoots root classes to start the dependency traversing; if empty, all classes
     * of the classpath are used
     * @param stopSignal provides the possibility to stop the dependency traversing
     * @param listener gets informed about current context in the dependency traversing 
     * @return a data container holding all root and reachable classes
     * obtained via dependency traversing
     */
    public static JClassPoolData getClassPoolData(String[] classPath, JClassId[] selectedRoots, StopSignal stopSignal, 
        ReaderProgressListener listener)
    {
        // All reading happens inside the constructor. The call returns only when the traversal
        // ends or is stopped, and the result may then be partial.
        return new JClassPool(classPath, selectedRoots, stopSignal, listener);
    }
}
