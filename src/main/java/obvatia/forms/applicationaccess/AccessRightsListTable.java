/*
 * Shows UserAccessRightsList objects in a grid with two columns: the component name and whether
 * the component is disabled. populate passes the list straight to the table model, whose rows must
 * each be a UserAccessRightsList, or getValueAt fails on the cast.
 */
package obvatia.forms.applicationaccess;

import obvatia.bl.applicationaccess.UserAccessRightsList;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;

import java.util.List;

/**
 * The components of the forms that a user group may not use; the group saves the list.
 */
public class AccessRightsListTable extends JABSTablePanel {

	private static final long serialVersionUID = 1L;

	public AccessRightsListTable(JABSPresentationObject presentationObject) {
		super(presentationObject.getDialogInfo(), false, 0);
		setParentPresentationObject(presentationObject);
	}

	@Override
	protected IABSTableModel initTableModel() {
		return new AccessRightsListTableModel();
	}

	public void populate(List rights) {
		tableModel.populate(rights);
	}

	private static class AccessRightsListTableModel extends ABSPOTableModel {

		private static final long serialVersionUID = 1L;

		/**
		 * Transient, so the bundle is not serialized with the model.
		 */
		private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("AccessRightsList_Res");

		@Override
		public int getColumnCount() {
			return 2;
		}

		@Override
		public String getColumnName(int column) {
			return res.getString(column == 0 ? "colComponent" : "colDisabled");
		}

		@Override
		public Class<?> getColumnClass(int column) {
			// A Boolean column class lets the table draw the disabled flag as a check box.
			return column == 0 ? String.class : Boolean.class;
		}

		@Override
		public Object getValueAt(int row, int column) {
			UserAccessRightsList right = (UserAccessRightsList) getObjectAt(row);
			// Column 0 gives the component name; any other index gives the disabled flag.
			return column == 0 ? right.getComponentName() : right.isDisabled();
		}
	}
}
