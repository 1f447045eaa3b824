/*
 * Defines a metric that is computed per package and maps a package id to an integer value.
 */
package talbezo.metric;

import talbezo.project.JPackageId;

public interface JPackageMetric extends JMetric
{
    public static final String REVISION_ID =
	"$Header: //cvshost.example/cvs/TalbeZo/src/talbezo/metric/JPackageMetric.java,v 1.1 2002/06/18 11:10:55 Administrator Exp $";
	
    public int getValue(JPackageId id);
}
