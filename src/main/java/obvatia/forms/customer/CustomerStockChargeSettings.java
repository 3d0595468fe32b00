package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;

/**
 * The charge for the customer's garments in stock: whether it is charged, and the weeks in stock free of charge.
 */
public class CustomerStockChargeSettings extends CustomerSettingField {

	private static final long serialVersionUID = 1L;

	public CustomerStockChargeSettings(DTODialogInfo dialogInfo) {
		super(dialogInfo, "cbChargeStock", "lblFreeWeeks");
	}
}
