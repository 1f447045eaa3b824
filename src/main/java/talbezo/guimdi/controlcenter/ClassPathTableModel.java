package talbezo.guimdi.controlcenter;

import javax.swing.table.AbstractTableModel;

/**
 * This is the model for the classpath jtable,
 * displaying the entries of the classpath to the user.
 * It gets the values directly from the Project classes.
 */
public class ClassPathTableModel extends AbstractTableModel
{
	public final static String REVISION_ID =
		"$Header: //cvs.example/cvs/TalbeZo/src/talbezo/guimdi/controlcenter/ClassPathTableModel.java,v 1.2 2002/06/27 16:56:36 Administrator Exp $";
	
	
	private final Project _project;

    /**
     * Construct the new model.
     * 
     * @param project the project holding the data.
     */
	public ClassPathTableModel (final Project project)
	{
		_project = project;
	}

	/**
	 * The project's classpath is read on every call, so the row count always follows the current
	 * project state.
	 */
	public int getRowCount() { return _project.getClassPath().length; }
	public int getColumnCount() { return 1; }
	/**
	 * The row index is the classpath array index; with a single column, column is ignored.
	 */
	public Object getValueAt(int row, int column) { return _project.getClassPath()[row]; }
	public String getColumnName(int column) { return "Classpath Entry"; } 
}
