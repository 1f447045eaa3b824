/*
 * Computes the share of abstract classes in a package as a whole-number percentage. The helper
 * counts the pool's classes for the package whose isAbstract is true, and getValue divides that
 * count by the package size.
 */
package talbezo.metric.pkg;

import talbezo.metric.JPackageMetric;
import talbezo.project.JClassPoolData;
import talbezo.project.JPackageId;
import talbezo.reader.JClass;

import java.util.Iterator;

public class PackageAbstractness implements JPackageMetric
{
    private final JClassPoolData _pool;
    
    public PackageAbstractness(JClassPoolData data)
    {
        _pool = data;
    }
    
    public String getName()
    {
    	return "A";
    }
    
    private int getNumAbstractClasses(JPackageId packageId)
    {
    	int num = 0;
    	Iterator i = _pool.getClassesForPackage(packageId).iterator();
	while (i.hasNext())
	{
	    JClass c = (JClass) i.next();
	    if (c.isAbstract())
		num++;
	}
	return num;
    }
    
    public int getValue(JPackageId id)
    {
    	// Multiplying before the integer division keeps precision: 1 abstract class out of 3 gives
    	// 100/3 = 33, whereas 1/3*100 would give 0. The package must hold at least one class,
    	// because its size is the divisor.
    	return getNumAbstractClasses(id) * 100 / _pool.getClassesForPackage(id).size();
    }
    
    public boolean isAscendingDefault()
    {
        return true;
    }
    
    public String getDescription()
    {
    	return "the percentage of abstract classes in this package";
    }
}
