package obvatia.forms.erp;

/**
 * The customers imported from the ERP system. The customer form asks only whether its window is this table's dialog.
 */
public class Erp_I_CustomerTable {

	/**
	 * The window that shows an imported customer in the customer form.
	 */
	public class CustomerDialog {
	}
}
