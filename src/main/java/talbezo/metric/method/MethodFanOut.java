/*
 * Counts the methods that a given method directly calls by taking the size of the fan-out
 * collection that the shared class pool returns for it. The pool is set once at construction.
 */
package talbezo.metric.method;

import talbezo.metric.JMethodMetric;
import talbezo.project.JClassPoolData;
import talbezo.project.JMethodId;

public class MethodFanOut implements JMethodMetric
{
    public static final String REVISION_ID =
	"$Header: //cvshost.example/cvs/TalbeZo/src/talbezo/metric/method/MethodFanOut.java,v 1.1 2002/06/18 14:52:21 Administrator Exp $";
	    
    final JClassPoolData _pool;
    
    public MethodFanOut(JClassPoolData data)
    {
	_pool = data;
    }
    
    public String getName()
    {
	return "Fan Out";
    }
    
    public int getValue(JMethodId id)
    {
    	try
    	{
	    return _pool.getMethodFanOut(id).size();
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
	return "the number of methods that this method directly depends on";
    }
}
