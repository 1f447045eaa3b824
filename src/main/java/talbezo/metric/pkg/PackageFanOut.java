/*
 * Counts the packages that a given package directly depends on by taking the size of the fan-out
 * collection that the shared class pool returns for it. The pool is set once at construction.
 */
package talbezo.metric.pkg;

import talbezo.metric.JPackageMetric;
import talbezo.project.JClassPoolData;
import talbezo.project.JPackageId;

public class PackageFanOut implements JPackageMetric
{
    public static final String REVISION_ID =
	"$Header: //cvshost.example/cvs/TalbeZo/src/talbezo/metric/pkg/PackageFanOut.java,v 1.1 2002/06/18 14:52:18 Administrator Exp $";
	    
    final JClassPoolData _pool;
    
    public PackageFanOut(JClassPoolData data)
    {
	_pool = data;
    }
    
    public String getName()
    {
	return "# package fan out";
    }
    
    public int getValue(JPackageId id)
    {
    	try
    	{
	    return _pool.getPackageFanOut(id).size();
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
        return "the number of other packages on which this package directly depends";
    }
}
