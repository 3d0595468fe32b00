package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;

/**
 * The master account of a customer: the customer of the business unit under whose account it is reported.
 */
public class MasterAccountField extends JABSCustomerSearchField {

	private static final long serialVersionUID = 1L;

	public MasterAccountField(DTODialogInfo dialogInfo) {
		super(dialogInfo);
		setFilterForBusinessUnit(true);
	}
}
