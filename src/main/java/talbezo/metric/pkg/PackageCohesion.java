/*
 * Combines two package percentages into one ratio: the share of classes referenced from outside
 * the package divided by the share referenced from inside it, times 100. Both helper metrics read
 * the same pool.
 */
package talbezo.metric.pkg;

import talbezo.metric.JPackageMetric;
import talbezo.project.JClassPoolData;
import talbezo.project.JPackageId;

public class PackageCohesion implements JPackageMetric
{
    private final PackageInternalReferencedPercent _internalReferencedPercent;
    private final PackageInterfacePercent _interfacePercent;
    
    public PackageCohesion(JClassPoolData data)
    {
        _internalReferencedPercent = new PackageInternalReferencedPercent(data);
        _interfacePercent = new PackageInterfacePercent(data);
    }
    
    public int getValue(JPackageId packageId)
    {
        // A package with no internally referenced classes gets the fixed value 99999 instead of a
        // division by zero. Example: 40 external and 80 internal give 4000/80 = 50.
        if (_internalReferencedPercent.getValue(packageId) == 0)
            return 99999;
        return (_interfacePercent.getValue(packageId) * 100) /
            _internalReferencedPercent.getValue(packageId);
    }
    
    public String getName()
    {
        return "Package Cohesion";
    }
    
    public boolean isAscendingDefault()
    {
        return false;
    }
    
    public String getDescription()
    {
        return "the ratio of classes that are referenced externally"
            + " and those referenced internally times 100";
    }
}
