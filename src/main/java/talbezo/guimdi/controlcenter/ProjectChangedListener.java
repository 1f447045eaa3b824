package talbezo.guimdi.controlcenter;

/**
 * Listener that observes changes to a <code>Project</code>.
 */
public interface ProjectChangedListener {

  /**
   * Called synchronously after every Project setter, including adds that found a duplicate and
   * changed nothing.
   */
  public void projectChanged();
  
}
