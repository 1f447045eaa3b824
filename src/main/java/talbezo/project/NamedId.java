package talbezo.project;

/**
 * Common naming for class, method and package ids; full names identify them, short names may
 * repeat.
 */
public interface NamedId
{
    public  String  getFullName();
    public  String  getShortName(); // probably not globally unique
}
