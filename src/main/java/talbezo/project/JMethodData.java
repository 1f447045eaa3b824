/*
 * Per-method view: the method's id, a complexity figure and the methods it calls.
 */
package talbezo.project;

import java.util.Collection;

public  interface JMethodData
{
    public static final String REVISION_ID = "$Header: //cvs-host.example/cvs/TalbeZo/src/talbezo/project/JMethodData.java,v 1.1 2002/06/18 11:10:49 Administrator Exp $";

    public  int                 getPseudoCyclometricComplexity();
    public  JMethodId       getId();
    public  Collection          getCalledMethods();
}
