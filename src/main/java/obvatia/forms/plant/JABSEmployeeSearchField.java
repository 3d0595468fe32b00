/*
 * Search field whose candidates are every employee the plant manager returns for empty criteria.
 * Each candidate shows its employee number as code and its name as description.
 */
package obvatia.forms.plant;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.plant.Employee;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSSearchField;

import java.util.Collection;

/**
 * A field to pick an employee by number.
 */
public class JABSEmployeeSearchField extends JABSSearchField {

	private static final long serialVersionUID = 1L;

	public JABSEmployeeSearchField(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	@Override
	protected Collection<? extends PersistentObject> getCandidates() throws Exception {
		return ProxyAppServer.getInstance().getPlantMgr(getDialogInfo()).genericGetAll(null, Employee.class);
	}

	@Override
	protected String getCode(PersistentObject po) {
		// String.valueOf turns the number into its decimal text, and that text is what the field
		// matches and shows as code.
		return String.valueOf(((Employee) po).getEmployeeNumber());
	}

	@Override
	protected String getDescription(PersistentObject po) {
		return ((Employee) po).getName();
	}
}
