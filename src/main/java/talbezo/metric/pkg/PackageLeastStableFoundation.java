/*
 * Finds the most unstable package among those that a given package directly depends on. The
 * instability of each such package is computed here from package-level fan-in and fan-out sizes,
 * not through PackageInstability, which counts class-level couplings.
 */
package talbezo.metric.pkg;

import talbezo.metric.JPackageMetric;
import talbezo.project.JClassPoolData;
import talbezo.project.JPackageId;

import java.util.Collection;
import java.util.Iterator;

public class PackageLeastStableFoundation implements JPackageMetric
{
    private final JClassPoolData _pool;
    
    public PackageLeastStableFoundation(JClassPoolData data)
    {
        _pool = data;
    }
    
    public String getName()
    {
    	return "I_Lsf";
    }
    
    /**
     * Highest instability among the packages in this package's fan-out, its foundations. Because
     * highestI starts at 0, a package with an empty fan-out yields 0.
     */
    public int getValue(JPackageId packageId)
    {
    	Collection fanOut = _pool.getPackageFanOut(packageId);
    	Iterator i = fanOut.iterator();
    	int highestI = 0;
    	while (i.hasNext())
    	{
    	    JPackageId p = (JPackageId) i.next();
    	    
    	    int I = getI(p);
    	    // Strictly greater keeps the running maximum, and ties leave it unchanged.
    	    if (highestI < I)
    	    {
    	    	highestI = I;
    	    }
    	}
    	return highestI;
    }
    
    private int getI(JPackageId packageId)
    {
    	int incoming = _pool.getPackageFanIn(packageId).size();
    	int outgoing = _pool.getPackageFanOut(packageId).size();
    	// Instability as a percentage of outgoing over all package couplings: 1 incoming and 3
    	// outgoing give 300/4 = 75. The package needs at least one coupling, because the sum is
    	// the divisor.
    	return outgoing * 100 / (incoming + outgoing);
    }
    
    public boolean isAscendingDefault()
    {
        return true;
    }
    
    public String getDescription()
    {
    	return "I(least stable foundation)";
    }
}
