/*
 * Base for control-center tabs: the constructor builds components through init, fills them once,
 * then registers a listener so every project change reruns modelChanged.
 */
package talbezo.guimdi.controlcenter;

import javax.swing.JPanel;

abstract class TabPanel extends JPanel {
  
  protected final Project _project;
  
  public TabPanel(final Project project) {
    _project = project;
    
    // init runs before modelChanged because modelChangedRaw uses the components init creates.
    init();
    modelChanged();
    _project.addProjectChangedListener(new ProjectChangedListener() {
      public void projectChanged() {
        modelChanged();
      }
    });
  }
  
  final void modelChanged() {
    modelChangedRaw();
    invalidate();
    revalidate();
  }
  
  protected abstract void modelChangedRaw();
  
  protected abstract void init();
}
