/*
 * Defines a metric that is computed per method and maps a method id to an integer value.
 */
package talbezo.metric;

import talbezo.project.JMethodId;

public interface JMethodMetric extends JMetric
{
    public static final String REVISION_ID =
	"$Header: //cvshost.example/cvs/TalbeZo/src/talbezo/metric/JMethodMetric.java,v 1.1 2002/06/18 11:10:55 Administrator Exp $";

    public int getValue(JMethodId id);
}
