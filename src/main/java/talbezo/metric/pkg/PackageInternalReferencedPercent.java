/*
 * Computes the percentage of a package's classes that have at least one dependent class in the
 * same package. numReferencedClasses walks the package's classes from the pool and counts each
 * class for which isReferencedByPackage finds such a dependent. getValue then scales that count
 * against the package's class count.
 */
package talbezo.metric.pkg;

import talbezo.metric.JPackageMetric;
import talbezo.project.JClassId;
import talbezo.project.JClassPoolData;
import talbezo.project.JPackageId;
import talbezo.reader.JClass;

import java.util.Collection;
import java.util.Iterator;

public class PackageInternalReferencedPercent implements JPackageMetric
{
    private final JClassPoolData _pool;
    
    public PackageInternalReferencedPercent(JClassPoolData data)
    {
        _pool = data;
    }
    
    public int getValue(JPackageId packageId)
    {
        // Scaling by 100 before the integer division keeps precision: 1 of 4 classes gives 100/4 =
        // 25. The package must contain at least one class, because its size is the divisor.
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
            if (isReferencedByPackage(clazz.getId()))
                count++;
        }
        return count;
    }
    
    /**
     * Returns at the first dependent from the class's own package, so several internal users still
     * count once. A class with an empty fan-in returns false.
     */
    private boolean isReferencedByPackage(JClassId classId)
    {
        Iterator dependents = _pool.getClassFanIn(classId).iterator();
        while (dependents.hasNext())
        {
            JClassId dependent = (JClassId) dependents.next();
            if (dependent.getPackage().equals(classId.getPackage()))
                return true;
        }
        return false;
    }
    
    public String getName()
    {
        return "Percent classes used internally";
    }
    
    public boolean isAscendingDefault()
    {
        return true;
    }
    
    public String getDescription()
    {
        return "the percentage of classes in this package that are directly referenced by other classes in the same package";
    }
}
