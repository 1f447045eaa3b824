package talbezo.metric.pkg;

import talbezo.metric.JPackageMetric;
import talbezo.project.JClassId;
import talbezo.project.JClassPoolData;
import talbezo.project.JPackageId;
import talbezo.reader.JClass;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class PackageInstability implements JPackageMetric
{
    private final JClassPoolData _pool;
    
    public PackageInstability(JClassPoolData data)
    {
        _pool = data;
    }
    
    public String getName()
    {
    	return "I";
    }
    
    /**
     * Counts distinct classes outside the package depending on any class in the package. The Set
     * counts a dependent once even if it uses several classes here.
     */
    private int getNumAfferentCouplings(JPackageId packageId)
    {
    	Set seen = new HashSet();
    	Iterator i = _pool.getClassesForPackage(packageId).iterator();
	while (i.hasNext())
	{
	    JClass c = (JClass) i.next();
	    Iterator dependents = _pool.getClassFanIn(c.getId()).iterator();
	    while (dependents.hasNext())
	    {
	    	JClassId dependent = (JClassId) dependents.next();
	    	if (!dependent.getPackage().equals(packageId))
	    	    seen.add(dependent);
	    }
	}
	return seen.size();
    }
    
    /**
     * Counts the package's own classes with at least one dependency outside the package, not the
     * number of such dependencies.
     */
    private int getNumEfferentCouplings(JPackageId packageId)
    {
    	int num = 0;
    	Iterator i = _pool.getClassesForPackage(packageId).iterator();
	while (i.hasNext())
	{
	    JClass c = (JClass) i.next();
	    if (dependsOnExternal(c.getId(), packageId))
	    {
	    	num++;
	    }
	}
	return num;
    }
    
    /**
     * Returns on the first dependency whose package id is not equal to packageId.
     */
    private boolean dependsOnExternal(JClassId classId, JPackageId packageId)
    {
    	Iterator i = _pool.getClassFanOut(classId).iterator();
    	while (i.hasNext())
    	{
    	    JClassId other = (JClassId) i.next();
    	    if (!other.getPackage().equals(packageId))
    	    	return true;
    	}
    	return false;
    }
    
    public int getValue(JPackageId id)
    {
    	int afferent = getNumAfferentCouplings(id);
    	int efferent = getNumEfferentCouplings(id);
    	// Example: 3 afferent and 1 efferent give 100/4 = 25. A package with only efferent
    	// couplings gives 100, and one with no couplings at all gives 0.
    	if (afferent + efferent == 0)
    	    return 0;
    	return efferent * 100 / (afferent + efferent);
    }
    
    public boolean isAscendingDefault()
    {
        return true;
    }
    
    public String getDescription()
    {
    	return "the instability of this package * 100";
    }
}
