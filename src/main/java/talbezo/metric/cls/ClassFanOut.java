/*
 * Counts the classes that a given class directly depends on by taking the size of the fan-out
 * collection that the shared class pool returns for it. The pool is supplied at construction and
 * is only read afterwards.
 */
package talbezo.metric.cls;

import talbezo.metric.JClassMetric;
import talbezo.project.JClassId;
import talbezo.project.JClassPoolData;

public class ClassFanOut implements JClassMetric
{
    public static final String REVISION_ID =
	"$Header: //cvshost.example/cvs/TalbeZo/src/talbezo/metric/cls/ClassFanOut.java,v 1.1 2002/06/18 14:52:21 Administrator Exp $";
	    
    final JClassPoolData _pool;
    
    public ClassFanOut(JClassPoolData data)
    {
	_pool = data;
    }
    
    public String getName()
    {
	return "# class fan out";
    }
    
    public int getValue(JClassId id)
    {
    	try
    	{
	    return _pool.getClassFanOut(id).size();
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
        return "the number of other classes that this class directly depends on";
    }
}
