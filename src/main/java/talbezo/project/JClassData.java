/*
 * Read-only view of one parsed class: its id, the class ids it refers to, and its methods, both as
 * ids and looked up by id.
 */
package talbezo.project;

import talbezo.reader.JMethod;

import java.util.Collection;

public  interface JClassData
{
    public static final String REVISION_ID = "$Header: //cvs-host.example/cvs/TalbeZo/src/talbezo/project/JClassData.java,v 1.1 2002/06/18 11:10:51 Administrator Exp $";

    public  JClassId             getId();
    public  Collection          getUsedClassnames();
    public  Collection          getMethodIds();
    public  Collection          getMethods();
    public  JMethod         getMethod(JMethodId id);
}
