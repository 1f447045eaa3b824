/*
 * Loads the classes reachable from a set of root class ids, or every class on the class path when
 * no roots are given, and indexes them into a dependency model that can be queried. The
 * constructor drives a depth-first walk. addClass parses one class file, records the class, its
 * package membership and its class, package and method reference edges, then recurses into each
 * class it uses. A shared StopSignal is checked between steps, so a stopped read leaves a partial
 * pool. finishedInit then builds the inner-class-collapsed graph, after which no class may be
 * added; the query methods only read what the walk filled in.
 */
package talbezo.reader;

import talbezo.project.JClassId;
import talbezo.project.JClassPoolData;
import talbezo.project.JMethodId;
import talbezo.project.JPackageId;
import talbezo.structure.DfsCycleChecker;
import talbezo.structure.FanInFanOut;
import talbezo.structure.Graph;
import talbezo.structure.InnerClassCollapsingGraph;
import talbezo.util.StopSignal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Datacontainer for classes from the classpath.
 */
class JClassPool implements JClassPoolData
{
    /**
     * Maps each loaded JClassId to its parsed JClass; its key set also serves as the visited set
     * of the walk.
     */
    private final Map _idWithJClass = new HashMap();
    /**
     * Maps each JPackageId to the list of JClass objects registered for it, in the order they were
     * loaded.
     */
    private final Map _allPackages = new HashMap();
    /**
     * Edges from a calling method id to each method id its code calls.
     */
    private final FanInFanOut _methodReferences = new FanInFanOut();
    private final FanInFanOut _classReferences = new FanInFanOut();
    /**
     * Edges from a class's package to each used class's package, put once per used class, even
     * when both sides are the same package.
     */
    private final FanInFanOut _packageReferences = new FanInFanOut();
    /**
     * Null while classes are being added; finishedInit sets it once, and addClass refuses to run
     * after that.
     */
    private Graph _classReferencesCollapsed;
    private final String[] _classPath;
    private final StopSignal _stopSignal;
    private final ReaderProgressListener _listener;
    private boolean _isCompletelyInitialized = false;
    
    /**
     * @param classPath array of classpath entries
     */
    JClassPool(String[] classPath, JClassId[] selectedRoots, StopSignal stopSignal,
               ReaderProgressListener listener)
    {
        _classPath = classPath;
        _stopSignal = stopSignal;
        _listener = listener;
        // Each root is walked to exhaustion before the next root starts.
        Iterator iterator = getClassesForReading(selectedRoots).iterator();
        while (_stopSignal.shouldGoOn() && iterator.hasNext())
        {
            // An IOException anywhere in one root's recursive walk abandons the rest of that
            // root's walk, and the loop goes on with the next root.
            try
            {
                addClass( (JClassId)iterator.next() );
            }
            catch (IOException e)
            {
                // ignore this error and continue
            }
        }
        // Runs even after a stop, so the collapsed queries always have a graph to read.
        finishedInit();
        // If a stop was signalled during the walk, the pool stays marked as incomplete.
        if(_stopSignal.shouldGoOn())
        {
            _isCompletelyInitialized = true;
        }
    }

    /**
     * Returns the selected roots, or all classes of the class path if no roots were selected.
     */
    private Collection getClassesForReading(JClassId[] selectedRoots)
    {
        if(selectedRoots.length > 0)
        {
            return Arrays.asList(selectedRoots);
        }
        else
        {
            // With no roots, every class id found on the class path becomes a root.
            return new ClassPathReader(_classPath).getAllClassIds();
        }
    }

    public boolean isCompletelyInitialized()
    {
        return _isCompletelyInitialized;
    }
    
    /**
     * Adds all imported classes (and their imports) recursively to the class pool.
     */
    private void addClass(JClassId id)
        throws IOException
    {
        if (_classReferencesCollapsed != null)
            throw new IllegalStateException("No classes may be added after the finishedInit method was called!");
        // Ends recursion on reference cycles: with A using B and B using A, the walk stops at the
        // second A, because A was remembered before its used classes were visited.
        if (isClassThereAlready(id))
            return;
        if ( _stopSignal.shouldGoOn() )
        {
            _listener.startingClass(id);
        }
        // A null source means the id could not be found on the class path. The id is reported but
        // not recorded, so it is reported again each time another class refers to it.
        JClassDataSource source = JClassDataSource.create(id, _classPath);
        if (source != null)
        {
            final JClass jc;
            try
            {
                jc = new JClass(source, id);
            }
            finally
            {
                // The source is closed before recursing, so open sources don't pile up with
                // traversal depth, and also when the class file can't be read.
                source.close();
            }
            // Recording happens before recursing so isClassThereAlready sees this class inside its
            // own subtree. If the JClass constructor throws, nothing is recorded and the exception
            // goes up to the constructor's catch.
            rememberClass(jc);
            if ( _stopSignal.shouldGoOn() )
            {
                _listener.finishedClass(id);
            }
            Iterator iterator = jc.getUsedClassnames().iterator();
            // The stop signal is checked before each used class, so a stop cuts the walk short at
            // every level of the recursion.
            while (_stopSignal.shouldGoOn() && iterator.hasNext())
            {
                addClass((JClassId) iterator.next());
            }
        }
        else if ( _stopSignal.shouldGoOn() )
        {
            _listener.classNotFound(id);
        }
    }

    /**
     * Called to do additional initializations after all classes have been added.
     */
    private void finishedInit()
    {
        // Wraps the finished class graph; it must run after the last class is added, since the
        // collapsed view is built only here.
        _classReferencesCollapsed = new InnerClassCollapsingGraph(_classReferences);
    }
    
    private void rememberClass(JClass jc)
    {
        _idWithJClass.put(jc.getId(), jc);
        registerWithPackage(jc);
        
        Iterator iterator = jc.getUsedClassnames().iterator();
        while (iterator.hasNext())
        {
            JClassId classId = (JClassId) iterator.next();
            // One class edge and one package edge per used class name.
            _classReferences.put(jc.getId(), classId);
            _packageReferences.put(jc.getId().getPackage(), classId.getPackage());
        }
        iterator = jc.getMethods().iterator();
        while (iterator.hasNext())
        {
            JMethod method = (JMethod) iterator.next();
            rememberMethod(method);
        }
    }

    private void registerWithPackage(JClass jc)
    {
        JPackageId packageId = jc.getId().getPackage();
        // Creates the package's list on first use, so every package in _allPackages has at least
        // one class.
        Collection classes = (Collection) _allPackages.get(packageId);
        if (classes == null)
        {
            classes = new ArrayList();
            _allPackages.put(packageId, classes);
        }
        classes.add(jc);
    }

    private void rememberMethod(JMethod method)
    {
        Iterator iterator = method.getCalledMethods().iterator();
        while (iterator.hasNext())
        {
            // Each called method becomes an edge from this method's id.
            _methodReferences.put(method.getId(), iterator.next());
        }
    }

    private boolean isClassThereAlready(JClassId id)
    {
        // A lookup in the key set of the class map, without parsing anything.
        return getAllClassIds().contains(id);
    }

    public Collection getAllClassIds()
    {
        return _idWithJClass.keySet();
    }

    /**
     * Returns null for an id that was never loaded or could not be found.
     */
    public JClass getClass(JClassId id)
    {
        return (JClass) _idWithJClass.get(id);
    }

    public Collection getAllMethodIds()
    {
        // Concatenates the method ids of every loaded class, in the iteration order of the class
        // map.
        Collection result = new ArrayList();
        Collection classIds = getAllClassIds();
        Iterator iterator = classIds.iterator();
        while (iterator.hasNext())
        {
            JClassId classId = (JClassId) iterator.next();
            result.addAll( getClass(classId).getMethodIds() );
        }
        
        return result;
    }

    public JMethod getMethod(JMethodId id)
    {
        // The owning class must be in the pool, since getClass returns null for unknown ids.
        JClassId cid = id.getClassId();
        return getClass(cid).getMethod(id);
    }

    public Collection getMethodFanIn(JMethodId id)
    {
        return _methodReferences.getFanIn(id);
    }

    public Collection getMethodFanOut(JMethodId id)
    {
        return _methodReferences.getFanOut(id);
    }

    public Collection getClassFanIn(JClassId id)
    {
        return _classReferences.getFanIn(id);
    }

    public Collection getClassFanOut(JClassId id)
    {
        return _classReferences.getFanOut(id);
    }

    public Collection getAllPackageIds()
    {
        return _allPackages.keySet();
    }

    public Collection getClassesForPackage(JPackageId packageId)
    {
        // For an unknown package a fresh empty list is returned. For a known package the stored
        // list itself is returned, so a caller that changes it changes the pool.
        Collection classes = (Collection) _allPackages.get(packageId);
        if(classes == null)
        {
            classes = new ArrayList();
        }
        return classes;
    }

    public Collection getPackageFanIn(JPackageId id)
    {
        return _packageReferences.getFanIn(id);
    }

    public Collection getPackageFanOut(JPackageId id)
    {
        return _packageReferences.getFanOut(id);
    }

    public Collection getClassCycles()
    {
        // Each cycle or component query builds a new DfsCycleChecker, so the result is recomputed
        // on every call.
        return new DfsCycleChecker(_classReferences).findCycles();
    }

    public Collection getPackageCycles()
    {
        return new DfsCycleChecker(_packageReferences).findCycles();
    }

    public Collection getClassConnectedComponents()
    {
        return new DfsCycleChecker(_classReferences).findStronglyConnectedComponents();
    }

    public Collection getPackageConnectedComponents()
    {
        return new DfsCycleChecker(_packageReferences).findStronglyConnectedComponents();
    }

    public Collection getAllClassIdsCollapsed()
    {
        // Node set of the collapsed graph built by finishedInit, not the plain class key set.
        return _classReferencesCollapsed.getAllNodes();
    }

    public Collection getClassFanInCollapsed(JClassId id)
    {
        return _classReferencesCollapsed.getFanIn(id);
    }

    public Collection getClassFanOutCollapsed(JClassId id)
    {
        return _classReferencesCollapsed.getFanOut(id);
    }

    public Collection getClassCyclesCollapsed()
    {
        return new DfsCycleChecker(_classReferencesCollapsed).findCycles();
    }

    public Collection getClassConnectedComponentsCollapsed()
    {
        return new DfsCycleChecker(_classReferencesCollapsed).findStronglyConnectedComponents();
    }

}
