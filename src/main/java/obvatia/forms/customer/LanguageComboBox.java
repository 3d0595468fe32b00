/*
 * A combo box filled with the Language records that loadAll returns when no selection criteria are
 * given. createComboBox fills it before handing it out.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Language;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

public class LanguageComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public LanguageComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static LanguageComboBox createComboBox(DTODialogInfo dialogInfo) {
		LanguageComboBox comboBox = new LanguageComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	/**
	 * A failed load is passed to ExceptionHandler, and setItems is then skipped, so the earlier
	 * items stay.
	 */
	public void refresh() {
		try {
			setItems(loadAll(Language.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
