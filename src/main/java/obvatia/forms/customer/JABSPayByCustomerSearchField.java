package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.util.SelectionCriteria;

/**
 * A field to pick the customer that pays the invoices: only pay-by customers may be picked.
 */
public class JABSPayByCustomerSearchField extends JABSCustomerSearchField {

	private static final long serialVersionUID = 1L;

	public JABSPayByCustomerSearchField(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	@Override
	protected SelectionCriteria getSelectionCriteria() {
		SelectionCriteria sc = super.getSelectionCriteria();
		sc.addCondition("customerBillingInfo.payBy", 1, Boolean.TRUE, 9);
		return sc;
	}
}
