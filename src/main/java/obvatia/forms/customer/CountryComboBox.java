/*
 * Combo box of all stored countries, built filled by createComboBox.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Country;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

public class CountryComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public CountryComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static CountryComboBox createComboBox(DTODialogInfo dialogInfo) {
		CountryComboBox comboBox = new CountryComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	public void refresh() {
		try {
			// Every country is loaded; on an exception ExceptionHandler takes the error and
			// setItems is not reached, so the list is unchanged.
			setItems(loadAll(Country.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
