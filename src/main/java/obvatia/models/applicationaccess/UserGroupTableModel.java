/*
 * Table model of user groups with name, description and active columns, whose headers are read
 * from the UserGroup_Res bundle. It also holds the radio button group for the customer access
 * profile.
 */
package obvatia.models.applicationaccess;

import obvatia.bl.applicationaccess.UserGroup;
import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * The user groups.
 */
public class UserGroupTableModel extends ABSPOTableModel {

	private static final long serialVersionUID = 1L;

	private static final String[] COLUMNS = { "lblName_Text", "lblDescription_Text", "cbActive_Text" };

	/**
	 * Transient, so the bundle is not written when the model is serialized.
	 */
	private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("UserGroup_Res");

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
		// Reporting Boolean for the active column lets a JTable draw it as a check box.
		return column == 2 ? Boolean.class : String.class;
	}

	@Override
	public Object getValueAt(int row, int column) {
		UserGroup ug = (UserGroup) getObjectAt(row);
		switch (column) {
		case 0:
			return ug.getGroupName();
		case 1:
			return ug.getDescription();
		// Column 2, the active flag, is served by the default branch.
		default:
			return ug.isActive();
		}
	}

	/**
	 * The access profile of a user group in the customer dialog: 0 full, 1 no adding.
	 */
	public static class CustomerAccessProfileRBBtnGroup extends ABSRBBtnGroupModel {

		public CustomerAccessProfileRBBtnGroup() {
			ABSResourceBundle res = ABSResourceBundle.getBundle("UserGroup_Res");
			configureABSRBBtnGroup(false, new String[] { res.getString("rbFullAccess"), res.getString("rbNoAdding") });
		}
	}
}
