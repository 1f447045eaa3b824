/*
 * Tab that shows the project's root classes in a one-column table, with Add and Remove buttons
 * below it. Add asks for a class name and Remove deletes the selected rows, both through Project,
 * then call modelChanged, which refreshes the table from the project.
 */
package talbezo.guimdi.controlcenter;

import talbezo.project.JClassId;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

class RootClassPanel extends TabPanel {

  /**
   * Declared without an initializer on purpose: init sets it during the TabPanel constructor, and
   * an initializer would run afterwards and overwrite it.
   */
  private JTable _tblRc;
  
  public RootClassPanel(Project project) {
    super(project);
  }
  
  protected void init() {
    _tblRc = new JTable(new RootClassesTableModel(_project));
    setLayout(new BorderLayout());
    setBorder(new TitledBorder(new EtchedBorder(), "Root Classes"));
    add(createPnlRootClassesButtons(), BorderLayout.SOUTH);
    add(new JScrollPane(_tblRc), BorderLayout.CENTER);
  }
  
  private JPanel createPnlRootClassesButtons() {
    JPanel pnlRc = new JPanel();
    // Null layout: the buttons are placed by absolute bounds, and the fixed 45-pixel height fits
    // 25-pixel buttons at y=10.
    pnlRc.setLayout(null);
    pnlRc.setMinimumSize(new Dimension(10, 45));
    pnlRc.setPreferredSize(new Dimension(10, 45));
    pnlRc.setSize(new Dimension(10, 45));
    
    JButton cmdAddRc = new JButton("Add");
    cmdAddRc.setBounds(10, 10, 150, 25);
    cmdAddRc.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String newName = JOptionPane.showInputDialog(
            RootClassPanel.this, "New Root Class: ", "Add Root Class",
            JOptionPane.PLAIN_MESSAGE);
        // Cancel returns null and adds nothing; any other input, even empty, becomes a root class.
        if (newName != null) {
          _project.addRootClass(new JClassId(newName));
          modelChanged();
        }
      }
    });
    pnlRc.add(cmdAddRc);

    JButton cmdRemoveRc = new JButton("Remove");
    cmdRemoveRc.setBounds(170, 10, 150, 25);
    cmdRemoveRc.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        int[] selectedRows = _tblRc.getSelectedRows();
        // Goes from the highest selected index down and reads the array again each pass, so lower
        // indexes still match. For [A,B,C,D] with rows 1 and 3 selected, D goes first, then B;
        // ascending order would drop B and then find index 3 out of range.
        for (int i = selectedRows.length - 1; i >= 0; --i) {
          _project.removeRootClass(_project.getRootClasses()[selectedRows[i]]);
        }
        modelChanged();
      }
    });
    pnlRc.add(cmdRemoveRc);
    
    return pnlRc;
  }
  
  protected void modelChangedRaw() {
    ((RootClassesTableModel) _tblRc.getModel()).fireTableDataChanged();
    _tblRc.invalidate();
  }
}
