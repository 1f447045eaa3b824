/*
 * Package identifier compared by its full dotted name. It keeps no hierarchy of its own, so the
 * short name is the full name, and the dotted segments are split out only when first asked for and
 * then cached.
 */
package talbezo.project;

import java.util.ArrayList;

public class JPackageId implements NamedId
{
    public JPackageId(String fullName)
    {
        _fullName = fullName;
    }

    public boolean equals(final Object o)
    {
        if (!(o instanceof JPackageId)) return false;
        final JPackageId other = (JPackageId) o;
        return _fullName.equals(other._fullName);
    }

    public int hashCode()
    {
        return _fullName.hashCode();
    }

    public String getFullName()
    {
        return _fullName;
    }

    public String getShortName()
    {
        return _fullName;
    }

    /**
     * Computed on the first call, then the same cached array is returned, so all callers share it.
     * For "a.b" the loop takes segment "a" leaving "b", then segment "b" leaving an empty rest and
     * stops. An empty name, as for the default package, gives an empty array. "a..b" gives an
     * empty middle segment.
     */
    public  String[] getNameSegments()
    {
        if (_nameSegments == null) {
            final ArrayList result = new ArrayList();
            String rest = getFullName();

            while (rest.length() > 0) {
                System.out.println("rest = '" + rest + "'");

                String s;
                if (rest.indexOf('.') >= 0) {
                    s = rest.substring(0, rest.indexOf('.'));
                    rest = rest.substring(rest.indexOf('.') + 1);
                } else {
                    s = rest;
                    rest = "";
                }
                result.add(s);
            }

            _nameSegments = (String[]) result.toArray(new String[] {});
        }

        return _nameSegments;
    }

    public String toString()
    {
        return "JPackageId '" + _fullName + "'";
    }

    //=====================================================================================
    private final   String      _fullName;
    private         String[]    _nameSegments;
    public static final char    SEPARATOR_CHAR = '.';
}
