/*
 * Base contract for the class, method and package metrics: a display name, a default
 * sort-direction flag and a text description.
 */
package talbezo.metric;

public interface JMetric
{
    public static final String REVISION_ID =
	"$Header: //cvshost.example/cvs/TalbeZo/src/talbezo/metric/JMetric.java,v 1.1 2002/06/18 11:10:55 Administrator Exp $";
	
    public String getName();
    public boolean isAscendingDefault();
    public String getDescription();
}
