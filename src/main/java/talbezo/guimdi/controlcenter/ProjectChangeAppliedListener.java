package talbezo.guimdi.controlcenter;

/**
 * Listener that observes if project settings have been applied.
 */
public interface ProjectChangeAppliedListener {
  /**
   * Is called when some project settings have been applied.
   * @param current The project that is new i.e. the currently used one.
   */
  public void projectChangesApplied(final Project current);
}
