package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;

/**
 * The budget protection of the customer: whether its garment costs are capped, and the budget per month.
 */
public class CustomerBudgetProtectionField extends CustomerSettingField {

	private static final long serialVersionUID = 1L;

	public CustomerBudgetProtectionField(DTODialogInfo dialogInfo) {
		super(dialogInfo, "cbBudgetProtection", "lblBudgetAmount");
	}
}
