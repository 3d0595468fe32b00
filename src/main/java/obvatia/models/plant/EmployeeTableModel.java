/*
 * Shows the employees of a plant as number, name, search name, function, workspot and active
 * period, with headers from Employee_Res. The workspot value becomes its option text through a
 * WorkspotRBBtnGroupModel that each table model builds for itself.
 */
package obvatia.models.plant;

import obvatia.bl.plant.Employee;
import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * The employees of a plant.
 */
public class EmployeeTableModel extends ABSPOTableModel {

	private static final long serialVersionUID = 1L;

	private static final String[] COLUMNS = { "lblNumber_Text", "lblName_Text", "lblSearchName_Text",
			"lblEmployeeFunction_Text", "lblWorkspot_Text", "lblStartDate_Text", "lblEndDate_Text" };

	private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("Employee_Res");
	private final transient WorkspotRBBtnGroupModel workspots = new WorkspotRBBtnGroupModel();

	@Override
	public int getColumnCount() {
		return COLUMNS.length;
	}

	@Override
	public String getColumnName(int column) {
		return res.getString(COLUMNS[column]);
	}

	@Override
	public Class<?> getColumnClass(int column) {
		// The number is Long, columns 5 and 6 are dates, the rest text.
		return column == 0 ? Long.class : column >= 5 ? java.util.Date.class : String.class;
	}

	@Override
	public Object getValueAt(int row, int column) {
		Employee e = (Employee) getObjectAt(row);
		switch (column) {
		case 0:
			return e.getEmployeeNumber();
		case 1:
			return e.getName();
		case 2:
			return e.getSearchName();
		case 3:
			// An employee without a function gives an empty cell rather than an error.
			return e.getEmployeeFunction() == null ? null : e.getEmployeeFunction().getDescription();
		case 4:
			// The stored workspot value is looked up among the plant and route option texts.
			return workspots.getOptionText(e.getWorkspot());
		case 5:
			return e.getDateActive();
		default:
			// Column 6 and anything past it give the inactive date.
			return e.getDateInactive();
		}
	}

	/**
	 * Where the employee works: 0 the plant, 1 the route.
	 */
	public static class WorkspotRBBtnGroupModel extends ABSRBBtnGroupModel {

		public WorkspotRBBtnGroupModel() {
			ABSResourceBundle res = ABSResourceBundle.getBundle("Employee_Res");
			// Option order is plant, then route.
			configureABSRBBtnGroup(false, new String[] { res.getString("rbWorkspotPlant"), res.getString("rbWorkspotRoute") });
		}
	}
}
