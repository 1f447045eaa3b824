/*
 * Read-only table model that shows the project's root classes as one column of full names. It
 * copies nothing, so every query reads the project, and rows follow changes once the table is told
 * through fireTableDataChanged.
 */
package talbezo.guimdi.controlcenter;

import javax.swing.table.AbstractTableModel;

class RootClassesTableModel extends AbstractTableModel {

  private final Project _project;

  public RootClassesTableModel(final Project project) {
    _project = project;
  }
  
  /**
   * @see javax.swing.table.TableModel#getRowCount()
   */
  public int getRowCount() {
    return _project.getRootClasses().length;
  }

  /**
   * @see javax.swing.table.TableModel#getColumnCount()
   */
  public int getColumnCount() {
    return 1;
  }

  /**
   * @see javax.swing.table.TableModel#getValueAt(int, int)
   */
  public Object getValueAt(int row, int column) {
    // Row indexes into a freshly built array, valid only while the row count matches the project.
    return _project.getRootClasses()[row].getFullName();
  }

  /**
   * @see javax.swing.table.TableModel#getColumnName(int)
   */
  public String getColumnName(int column) {
    return "Root Class";
  }

}
