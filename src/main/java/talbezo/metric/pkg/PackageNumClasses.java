/*
 * Reports how many classes the pool lists for a package. The pool is set once at construction.
 */
package talbezo.metric.pkg;

import talbezo.metric.JPackageMetric;
import talbezo.project.JClassPoolData;
import talbezo.project.JPackageId;

public class PackageNumClasses implements JPackageMetric
{
    final JClassPoolData _pool;
    
    public PackageNumClasses(JClassPoolData data)
    {
	_pool = data;
    }
    
    public String getName()
    {
	return "# classes in package";
    }
    
    public int getValue(JPackageId id)
    {
    	try
    	{
	    return _pool.getClassesForPackage(id).size();
    	}
    	catch (ClassCastException e)
    	{
    	    return -1;
    	}
    }
    
    public boolean isAscendingDefault()
    {
    	return false;
    }
    
    public String getDescription()
    {
    	return "the number of classes in this package";
    }
}
