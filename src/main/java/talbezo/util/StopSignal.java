/*
 * A one-way stop flag: abort() clears it, and shouldGoOn() reports it.
 */
package talbezo.util;

public class StopSignal
{
  /**
   * Volatile, so an abort() from another thread is seen without locking.
   */
  private volatile boolean _shouldGoOn = true;


  public void abort()
  {
    _shouldGoOn = false;
  }

  public boolean shouldGoOn()
  {
    return _shouldGoOn;
  }
}
