/*
 * Base data-entry dialog for the compliancy status windows. Each move to a row hands that row's
 * customer to the JCompliancyStatus that a subclass supplies as its presentation object, before
 * the default handling runs. The toolbar is always refreshed with access level 1, whatever level
 * is passed.
 */
package obvatia.forms.contract;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.dto.contract.DTOCustomerContractCompliancy;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * The window of the compliancy status of the customers of a contract's grid, one customer at a time.
 */
public abstract class CompliancyStatusDialog extends JDataEntryDialog {

	private static final long serialVersionUID = 1L;

	protected CompliancyStatusDialog(DTODialogInfo dialogInfo, int accessLevel, IABSTableModel model) throws Exception {
		super(dialogInfo, accessLevel, model, false);
		setTitleForm(ABSResourceBundle.getBundle("ContractComponents_Res").getString("titleCompliancyStatus"));
	}

	/**
	 * The casts require the presentation object to be a JCompliancyStatus and the model rows to be
	 * DTOCustomerContractCompliancy; any other pair throws ClassCastException.
	 */
	@Override
	protected void updatePresentationObject(int index) throws Exception {
		((JCompliancyStatus) absPresentationObject).showCustomer((DTOCustomerContractCompliancy) tableModel.getObjectAt(index));
		super.updatePresentationObject(index);
	}

	@Override
	public void refreshToolbar(int accessLevel) {
		// The accessLevel argument is ignored here.
		super.refreshToolbar(1);
	}
}
