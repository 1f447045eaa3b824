/*
 * Immutable class identifier keyed only by its dotted fully qualified name, which alone drives
 * equality and hashing. The simple name is cut off once at construction and the package is derived
 * on each request, so two ids for the same name compare equal wherever they were created.
 */
package talbezo.project;

public final class JClassId implements NamedId
{
    public static final String REVISION_ID = "$Header: //cvs-host.example/cvs/TalbeZo/src/talbezo/project/JClassId.java,v 1.1 2002/06/18 11:10:50 Administrator Exp $";

    public  JClassId(String fullyQualifiedName)
    {
        _fullyQualifiedName = fullyQualifiedName;

        // The part after the last dot is the short name, e.g. "a.b.Foo" gives "Foo"; a name with
        // no dot is its own short name.
        if (_fullyQualifiedName.indexOf('.') >= 0) {
            _simpleName = _fullyQualifiedName.substring(_fullyQualifiedName.lastIndexOf('.') + 1);
        } else {
            _simpleName = _fullyQualifiedName;
        }
    }

    public  boolean equals(final Object o)
    {
        if (! (o instanceof JClassId)) return false;
        final JClassId other = (JClassId) o;
        return _fullyQualifiedName.equals(other._fullyQualifiedName);
    }

    public  int hashCode()
    {
        return _fullyQualifiedName.hashCode();
    }

    public  String toString()
    {
        return "JClassId '" + _fullyQualifiedName + "'";
    }

    public  String   getFullName()
    {
        return _fullyQualifiedName;
    }

    public  String   getShortName()
    {
        return _simpleName;
    }

    public  JPackageId   getPackage()
    {
        final int index = _fullyQualifiedName.lastIndexOf('.');
        // A name with no dot, such as "Foo", belongs to the one shared default package whose name
        // is empty.
        if (index < 0) return DEFAULT_PACKAGE;
        return new JPackageId(_fullyQualifiedName.substring(0, index));
    }


    //==============================================================================================
    private final   String  _fullyQualifiedName;
    private final   String  _simpleName;

    private static final JPackageId DEFAULT_PACKAGE = new JPackageId("");

}// class JClassId
