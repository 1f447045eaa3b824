/*
 * Builds a tree of nested maps of package ids, where each key is a package prefix and its value
 * maps the next-longer prefixes under it.
 */
package talbezo.guimdi;

import talbezo.project.JPackageId;

import java.util.HashMap;
import java.util.Map;

public class PackageHierarchy
{
	public final static String REVISION_ID =
		"$Header: //cvs.example/cvs/TalbeZo/src/talbezo/guimdi/PackageHierarchy.java,v 1.1 2002/06/18 11:10:41 Administrator Exp $";
		
		
	private final Map _packages = new HashMap();
	
	
	// =============================================================================
	// ###     Public Methods
	// =============================================================================

	public void add(JPackageId pkg)
    {
    	Map map = _packages;
    	
    	StringBuffer sb = new StringBuffer();
    	// Walks the name segments, growing a dotted prefix: for segments a, b, c it visits a, a.b
    	// and a.b.c. It reuses the map already stored under an equal key, so shared prefixes
    	// merge, and creates one otherwise.
    	for ( int i=0; i<pkg.getNameSegments().length; i++ )
    	{
    		if ( sb.length()>0 ) sb.append('.');
    		sb.append(pkg.getNameSegments()[i]);
    		
    		System.out.println("adding "+sb);
    		JPackageId subPkg = new JPackageId(sb.toString());
    		Map subPackages = (Map)map.get(subPkg);
    		if ( subPackages==null )
    		{
    			subPackages = new HashMap();
    			map.put(subPkg, subPackages);
    		}
    		map = subPackages;
    	}
    }
    
    /**
     * Returns the live top-level map, not a copy.
     */
    public Map getMap()
    {
    	return _packages;
    }
}
