/*
 * Reports a per-method complexity figure by fetching the method from the shared class pool and
 * returning the value that the method already holds. No counting happens in this class. The pool
 * is supplied at construction and is only read afterwards.
 */
package talbezo.metric.method;

import talbezo.metric.JMethodMetric;
import talbezo.project.JClassPoolData;
import talbezo.project.JMethodId;

public class MethodCyclometricComplexity implements JMethodMetric
{
    public static final String REVISION_ID =
	"$Header: //cvshost.example/cvs/TalbeZo/src/talbezo/metric/method/MethodCyclometricComplexity.java,v 1.1 2002/06/18 14:52:21 Administrator Exp $";
	    
    final JClassPoolData _pool;
    
    public MethodCyclometricComplexity(JClassPoolData data)
    {
	_pool = data;
    }
    
    public String getName()
    {
	return "pseudo-cyclom. Complexity";
    }
    
    public int getValue(JMethodId id)
    {
    	try
    	{
	    return _pool.getMethod(id).getPseudoCyclometricComplexity();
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
	return "an approximation to the cyclometric complexity of the method."
	    + " That is an indication of the complexity of the logic inside "
	    + "the method. There is a bug in the"
	    + "implementation: reflection wrongly increases the reported complexity.";
    }
}
