/*
 * Combo box of all stored currencies; createComboBox refreshes it once before returning it.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Currency;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

public class CurrencyComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public CurrencyComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static CurrencyComboBox createComboBox(DTODialogInfo dialogInfo) {
		CurrencyComboBox comboBox = new CurrencyComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	public void refresh() {
		try {
			// Unfiltered load; any exception goes to ExceptionHandler and the current items are
			// kept, since setItems is skipped.
			setItems(loadAll(Currency.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
