/*
 * Computes the percentage of a package's classes that have at least one dependent class in another
 * package. numReferencedClasses walks the package's classes from the pool and counts each class
 * for which isReferencedByForeign finds such a dependent. getValue then scales that count against
 * the package's class count.
 */
package talbezo.metric.pkg;

import talbezo.metric.JPackageMetric;
import talbezo.project.JClassId;
import talbezo.project.JClassPoolData;
import talbezo.project.JPackageId;
import talbezo.reader.JClass;

import java.util.Collection;
import java.util.Iterator;

public class PackageInterfacePercent implements JPackageMetric
{
    private final JClassPoolData _pool;
    
    public PackageInterfacePercent(JClassPoolData data)
    {
        _pool = data;
    }
    
    public int getValue(JPackageId packageId)
    {
        // Scaling by 100 before the integer division keeps precision: 2 of 3 classes gives 200/3 =
        // 66. The package must contain at least one class, because its size is the divisor.
        return numReferencedClasses(packageId) * 100 / _pool.getClassesForPackage(packageId).size();
    }
    
    private int numReferencedClasses(JPackageId packageId)
    {
        int count = 0;
        Collection classes = _pool.getClassesForPackage(packageId);
        Iterator itClasses = classes.iterator();
        while (itClasses.hasNext())
        {
            JClass clazz = (JClass) itClasses.next();
            if (isReferencedByForeign(clazz.getId()))
                count++;
        }
        return count;
    }
    
    /**
     * Returns at the first dependent whose package differs, so a class used from many packages
     * still counts once. A class with an empty fan-in returns false.
     */
    private boolean isReferencedByForeign(JClassId classId)
    {
        Iterator dependents = _pool.getClassFanIn(classId).iterator();
        while (dependents.hasNext())
        {
            JClassId dependent = (JClassId) dependents.next();
            if (!dependent.getPackage().equals(classId.getPackage()))
                return true;
        }
        return false;
    }
    
    public String getName()
    {
        return "Package Interface Percent";
    }
    
    public boolean isAscendingDefault()
    {
        return true;
    }
    
    public String getDescription()
    {
        return "returns the percentage of classes in this package that are directly referenced from outside the package";
    }
}
