/*
 * Defines a metric that is computed per class and maps a class id to an integer value.
 */
package talbezo.metric;

import talbezo.project.JClassId;

public interface JClassMetric extends JMetric
{
    public static final String REVISION_ID =
	"$Header: //cvshost.example/cvs/TalbeZo/src/talbezo/metric/JClassMetric.java,v 1.1 2002/06/18 11:10:55 Administrator Exp $";
	
    public int getValue(JClassId id);
}
