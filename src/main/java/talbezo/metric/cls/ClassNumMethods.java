/*
 * Counts the methods of a class by fetching the class from the shared pool and taking the size of
 * its method collection. The pool is supplied at construction and is only read afterwards.
 */
package talbezo.metric.cls;

import talbezo.metric.JClassMetric;
import talbezo.project.JClassId;
import talbezo.project.JClassPoolData;

public class ClassNumMethods implements JClassMetric
{
    public static final String REVISION_ID =
	"$Header: //cvshost.example/cvs/TalbeZo/src/talbezo/metric/cls/ClassNumMethods.java,v 1.1 2002/06/18 14:52:21 Administrator Exp $";
	    
    final JClassPoolData _pool;
    
    public ClassNumMethods(JClassPoolData data)
    {
	_pool = data;
    }
    
    public String getName()
    {
	return "# methods in class";
    }
    
    public int getValue(JClassId id)
    {
    	try
    	{
	    return _pool.getClass(id).getMethods().size();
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
    	return "the number of methods that this class has";
    }
}
