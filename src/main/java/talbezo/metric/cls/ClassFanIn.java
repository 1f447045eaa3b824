/*
 * Counts the classes that directly depend on a given class by taking the size of the fan-in
 * collection that the shared class pool returns for it. The pool is supplied at construction and
 * is only read afterwards.
 */
package talbezo.metric.cls;

import talbezo.metric.JClassMetric;
import talbezo.project.JClassId;
import talbezo.project.JClassPoolData;

public class ClassFanIn implements JClassMetric
{
    public static final String REVISION_ID =
	"$Header: //cvshost.example/cvs/TalbeZo/src/talbezo/metric/cls/ClassFanIn.java,v 1.1 2002/06/18 14:52:22 Administrator Exp $";
	    
    final JClassPoolData _pool;
    
    public ClassFanIn(JClassPoolData data)
    {
	_pool = data;
    }
    
    public String getName()
    {
	return "# class fan in";
    }
    
    public int getValue(JClassId id)
    {
    	try
    	{
	    return _pool.getClassFanIn(id).size();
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
    	return "the number of other classes that directly depend on this class";
    }
}
