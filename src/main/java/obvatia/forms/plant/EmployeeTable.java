/*
 * Lists and deletes the employees whose plant_id matches the plant of the current business unit,
 * through the plant manager of the application server. The constructor fixes that plant as parent
 * object, and getCollection relies on it being set. getCollection ignores the criteria passed in
 * and builds its own. Add, modify and copy go through createDataEntryDialog, which opens an
 * EmployeeDialog working on this panel's table model.
 */
package obvatia.forms.plant;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.plant.Employee;
import obvatia.bl.plant.Plant;
import obvatia.models.plant.EmployeeTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.util.Collection;

/**
 * The employees of the current plant; add, modify and copy open JEmployee, whose parent object is the plant.
 */
public class EmployeeTable extends JABSTablePanel {

	private static final long serialVersionUID = 1L;

	private static final ABSResourceBundle res = ABSResourceBundle.getBundle("Employee_Res");

	public EmployeeTable(DTODialogInfo dialogInfo) {
		super(dialogInfo, false, CONFIG_ADD + CONFIG_MODIFY + CONFIG_COPY + CONFIG_DELETE);
		// The plant is read once here, so a later change of the current business unit does not
		// change which employees this table loads.
		setParentObject(ABSSettings.getCurrentBusinessUnit().getPlant());
		setTitle(res.getString("titleEmployees"));
	}

	@Override
	protected IABSTableModel initTableModel() {
		return new EmployeeTableModel();
	}

	@Override
	public Collection getCollection(SelectionCriteria sc) throws Exception {
		SelectionCriteria plantSc = new SelectionCriteria();
		// The caller's criteria are dropped; only the plant condition is sent to the server.
		plantSc.addCondition("plant_id", 1, ((Plant) getParentObject()).getID(), 9);
		return ProxyAppServer.getInstance().getPlantMgr(getDialogInfo()).genericGetAll(plantSc, Employee.class);
	}

	@Override
	protected DataEntryFormIC createDataEntryDialog() throws Exception {
		// Passing tableModel ties the dialog to the rows this table shows.
		return new EmployeeDialog(getDialogInfo(), getAccessLevel(), tableModel);
	}

	@Override
	public void deleteRecord(long id) throws Exception {
		// Deletion goes by id alone; the Employee class tells the generic manager which kind of
		// object to remove.
		ProxyAppServer.getInstance().getPlantMgr(getDialogInfo()).genericDelete(id, Employee.class);
	}

	private static class EmployeeDialog extends JDataEntryDialog {

		private static final long serialVersionUID = 1L;

		EmployeeDialog(DTODialogInfo dialogInfo, int accessLevel, IABSTableModel model) throws Exception {
			super(dialogInfo, accessLevel, model);
			setTitleForm(res.getString("titleEmployee"));
		}

		@Override
		protected JABSPresentationObject createPresentationObject() {
			return new JEmployee(getDialogInfo());
		}
	}
}
