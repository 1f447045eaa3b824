/*
 * Measures how far a package lies from the line where instability plus abstractness equals 100.
 * Both inputs are percentages taken from the two helper metrics, which are built over the same
 * pool.
 */
package talbezo.metric.pkg;

import talbezo.metric.JPackageMetric;
import talbezo.project.JClassPoolData;
import talbezo.project.JPackageId;

public class PackageDistanceFromNormal implements JPackageMetric
{
    private final PackageInstability _instability;
    private final PackageAbstractness _abstractness;
    
    public PackageDistanceFromNormal(JClassPoolData data)
    {
        _instability = new PackageInstability(data);
        _abstractness = new PackageAbstractness(data);
    }
    
    public int getValue(JPackageId packageId)
    {
        // Example: instability 30 and abstractness 20 give |30 + 20 - 100| = 50, while 60 and 40
        // give 0. Inputs between 0 and 100 keep the result between 0 and 100.
        return Math.abs(_instability.getValue(packageId) + _abstractness.getValue(packageId) - 100);
    }
    
    public String getName()
    {
        return "Dn";
    }
    
    public boolean isAscendingDefault()
    {
        return false;
    }
    
    public String getDescription()
    {
        return
            "This metric is the normalized distance from the main sequence on the "
            + "Abstractness-Instability graph as defined by Robert Martin. "
            + "This version of the metric is normalized to be from 0 to 100.";
    }
}
