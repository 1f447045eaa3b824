package talbezo.util;

/**
 *  a Cloneable with a public Object clone() method
 */
public interface ReallyCloneable
  extends Cloneable
{
  /**
   * Object.clone is protected, so this makes clone callable through the interface.
   */
  public Object clone();
}
