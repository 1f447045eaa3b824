/*
 * Counts the methods that directly call a given method by taking the size of the fan-in collection
 * that the shared class pool returns for it. The pool is set once at construction.
 */
package talbezo.metric.method;

import talbezo.metric.JMethodMetric;
import talbezo.project.JClassPoolData;
import talbezo.project.JMethodId;

public class MethodFanIn implements JMethodMetric
{
    public static final String REVISION_ID =
	"$Header: //cvshost.example/cvs/TalbeZo/src/talbezo/metric/method/MethodFanIn.java,v 1.1 2002/06/18 14:52:21 Administrator Exp $";
	    
    final JClassPoolData _pool;
    
    public MethodFanIn(JClassPoolData data)
    {
	_pool = data;
    }
    
    public String getName()
    {
	return "Fan In";
    }
    
    public int getValue(JMethodId id)
    {
    	try
    	{
	    return _pool.getMethodFanIn(id).size();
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
    	return "the number of other methods that directly call this method";
    }
}
