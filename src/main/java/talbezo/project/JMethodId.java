/*
 * Immutable method identifier made of name, descriptor and owning class id. All three decide
 * equality, so overloads with different descriptors are distinct ids, while the names it reports
 * leave the descriptor out.
 */
package talbezo.project;

public final class JMethodId implements NamedId
{

    public  JMethodId(String name, String descriptor, JClassId klass)
    {
        _name = name;
        _descriptor = descriptor;
        _class = klass;
    }

    public  boolean equals(final Object o)
    {
        if (! (o instanceof JMethodId)) return false;
        final JMethodId other = (JMethodId) o;
        return  _name.equals(other._name) &&
                _descriptor.equals(other._descriptor) &&
                _class.equals(other._class);

    }

    public  int hashCode()
    {
        // XOR of the three hash codes stays consistent with equals, which compares the same three
        // fields.
        return _name.hashCode() ^ _descriptor.hashCode() ^ _class.hashCode();
    }

    public  String toString()
    {
        return "JMethodId [" + _name + ", " + _descriptor + ", " + _class + "]";
    }

    public  JClassId getClassId()
    {
        return _class;
    }

    public  String   getName()
    {
        return _name;
    }

    public  String   getFullName()
    {
        // E.g. method "run" in class "a.b.Task" gives "a.b.Task.run", so overloads share this full
        // name.
        return _class.getFullName() + "." + _name;
    }

    public  String   getShortName()
    {
        return _name;
    }


    //===========================================================================================
    private final String _name;
    private final String _descriptor;
    private final JClassId _class;
}
