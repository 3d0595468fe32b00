package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;

/**
 * The direct invoices of the customer: whether all services are invoiced directly, and the least amount of a direct invoice.
 */
public class CustomerDirectInvoiceSettingsField extends CustomerSettingField {

	private static final long serialVersionUID = 1L;

	public CustomerDirectInvoiceSettingsField(DTODialogInfo dialogInfo) {
		super(dialogInfo, "cbDirectInvoiceAllServices", "lblMinimumInvoiceAmount");
	}
}
