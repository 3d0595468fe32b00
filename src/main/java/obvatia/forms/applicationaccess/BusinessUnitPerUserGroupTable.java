/*
 * Edits the business units linked to a user group. createAddToolPanel fills a combo box above the
 * grid with the business units that the application server's genericGetAll returns. openDialog
 * opens no dialog here: it wraps the chosen unit in a new BusinessUnitPerUserGroup flagged 'I' and
 * appends it to the model. actionDelete removes the selected row. populate and delete both refresh
 * the toolbar afterwards, and nothing is stored here.
 */
package obvatia.forms.applicationaccess;

import obvatia.bl.applicationaccess.BusinessUnitPerUserGroup;
import obvatia.bl.plant.BusinessUnit;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSComboBox;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JPanel;

/**
 * The business units of a user group: Add adds the business unit chosen above the grid, Delete takes the selected
 * one out. The group saves the list.
 */
public class BusinessUnitPerUserGroupTable extends JABSTablePanel {

	private static final long serialVersionUID = 1L;

	private JABSComboBox cmbBusinessUnit;

	public BusinessUnitPerUserGroupTable(JABSPresentationObject presentationObject) {
		super(presentationObject.getDialogInfo(), true, CONFIG_ADD + CONFIG_DELETE);
		setParentPresentationObject(presentationObject);
	}

	@Override
	protected void createAddToolPanel() {
		cmbBusinessUnit = new JABSComboBox(getDialogInfo());
		cmbBusinessUnit.setNotNull(true);
		cmbBusinessUnit.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		// If loading fails, the handler reports it and the combo box stays empty, so openDialog
		// finds nothing selected and adds nothing.
		try {
			cmbBusinessUnit.setItems(ProxyAppServer.getInstance().getApplicationAccessMgr(getDialogInfo())
					.genericGetAll(null, BusinessUnit.class));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		// Preselects the first unit only when the list has at least one.
		if (cmbBusinessUnit.getItemCount() > 0) {
			cmbBusinessUnit.setSelectedIndex(0);
		}
		addToolPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		addToolPanel.add(cmbBusinessUnit);
	}

	@Override
	protected IABSTableModel initTableModel() {
		return new BusinessUnitPerUserGroupTableModel();
	}

	public void populate(List businessUnits) {
		tableModel.populate(businessUnits);
		refreshToolbar();
	}

	/**
	 * Adds the chosen business unit, unless the group has it already.
	 */
	@Override
	protected void openDialog(int mode) throws Exception {
		BusinessUnit bu = (BusinessUnit) cmbBusinessUnit.getSelectedItem();
		if (bu == null) {
			return;
		}
		// Compares business unit IDs, so a unit already in the grid (for example ID 7) is not
		// added a second time and nothing tells the user. Every row must be a
		// BusinessUnitPerUserGroup with a business unit set.
		for (Object o : tableModel.getDataArray()) {
			if (((BusinessUnitPerUserGroup) o).getBusinessUnit().getID() == bu.getID()) {
				return;
			}
		}
		BusinessUnitPerUserGroup bug = new BusinessUnitPerUserGroup();
		bug.setBusinessUnit(bu);
		bug.setDbFlag('I');
		tableModel.addObject(bug);
	}

	@Override
	protected void actionDelete() {
		// The view row is converted to a model row so that a sorted grid removes the object the
		// user selected. The row >= 0 test skips removal when no row results.
		int row = table.convertViewRowToModelRow(table.getSelectedRow());
		if (row >= 0) {
			tableModel.removeRow(row);
		}
		// The toolbar is refreshed even when nothing was removed.
		refreshToolbar();
	}

	private static class BusinessUnitPerUserGroupTableModel extends ABSPOTableModel {

		private static final long serialVersionUID = 1L;

		private static final String[] COLUMNS = { "colCode", "colDescription" };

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
		public Object getValueAt(int row, int column) {
			BusinessUnit bu = ((BusinessUnitPerUserGroup) getObjectAt(row)).getBusinessUnit();
			// Column 0 shows the unit's code; any other index shows its description.
			return column == 0 ? bu.getCode() : bu.getDescription();
		}
	}
}
