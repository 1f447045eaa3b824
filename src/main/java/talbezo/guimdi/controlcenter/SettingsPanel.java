/*
 * Tab for editing the project name and the inner-class collapsing flag. Text edits and checkbox
 * clicks write straight to the project, and project changes flow back into the controls through
 * modelChangedRaw.
 */
package talbezo.guimdi.controlcenter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SettingsPanel extends TabPanel {

  private JTextField _txtProjectName;
  private JCheckBox _chkCollapse;

  /**
   * True while a name change comes from the text field's own document listener; modelChangedRaw
   * then skips setText, because Swing does not allow a document to be changed during its own
   * notification.
   */
  private boolean _isInUpdate = false;
  
  public SettingsPanel(Project project) {
    super(project);
  }
  
  protected void init() {
    setLayout(null);
    setMinimumSize(new Dimension(230, 40));

    Component lblPn = new JLabel("Project Name:");
    lblPn.setBounds(10, 10, 100, 21);
    
    _txtProjectName = new JTextField();
    _txtProjectName.setBounds(110, 10, 120, 21);
    
    _chkCollapse = new JCheckBox("Collapse inner classes");
    _chkCollapse.setBounds(10, 35, 150, 21);
    _chkCollapse.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        _project.setCollapseInnerClasses(_chkCollapse.isSelected());
      }
    });
    
    _txtProjectName.getDocument().addDocumentListener(new DocumentListener() {
      public void insertUpdate(DocumentEvent event) {txtChanged();}
      public void removeUpdate(DocumentEvent event) {txtChanged();}
      public void changedUpdate(DocumentEvent event) {txtChanged();}
      private void txtChanged() {
        String name = _txtProjectName.getText();
        // setName rejects empty names, so clearing the field stores a single space as the name.
        if (name.equals("")) {
          name = " ";
        }
        _isInUpdate = true;
        try {
          _project.setName(name);
        } finally {
          _isInUpdate = false;
        }
      }
    });
    
    add(lblPn);
    add(_txtProjectName);
    add(_chkCollapse);
  }
  
  protected void modelChangedRaw() {
    if (!_isInUpdate) { // prevent recursive updates
      _txtProjectName.setText(_project.getName());
    }
    // Setting the selection from code fires no ActionEvent, so this does not call
    // setCollapseInnerClasses again.
    _chkCollapse.setSelected(_project.getCollapseInnerClasses());
  }
}
