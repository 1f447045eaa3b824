/*
 * Queries over a whole set of parsed classes as a dependency graph at three levels: methods,
 * classes and packages. Each level lists its ids and gives, for one id, its incoming and outgoing
 * neighbours (fan-in and fan-out). The class and package levels also report cycles and connected
 * components, and the class level has collapsed variants of these queries.
 */
package talbezo.project;

import talbezo.reader.JClass;
import talbezo.reader.JMethod;

import java.util.Collection;

public  interface JClassPoolData
{
    public  Collection      getAllMethodIds();
    public  JMethod     getMethod(JMethodId id);
    public  Collection      getMethodFanIn(JMethodId id);
    public  Collection      getMethodFanOut(JMethodId id);

    public  Collection      getAllClassIds();
    public  JClass          getClass(JClassId id);
    public  Collection      getClassFanIn(JClassId id);
    public  Collection      getClassFanOut(JClassId id);
    public  Collection      getAllClassIdsCollapsed();
    public  Collection      getClassFanInCollapsed(JClassId id);
    public  Collection      getClassFanOutCollapsed(JClassId id);

    public  Collection      getAllPackageIds();
    public  Collection      getPackageFanIn(JPackageId id);
    public  Collection      getPackageFanOut(JPackageId id);
    public  Collection      getClassesForPackage(JPackageId id);

    public  Collection      getClassCycles();
    public  Collection      getClassCyclesCollapsed();
    public  Collection      getPackageCycles();

    public  Collection      getClassConnectedComponents();
    public  Collection      getClassConnectedComponentsCollapsed();
    public  Collection      getPackageConnectedComponents();
}
