/*
 * A combo box of the NationalAccount records loaded through loadAll with null criteria.
 * createComboBox is the way to get one already filled.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.NationalAccount;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

public class NationalAccountComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public NationalAccountComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static NationalAccountComboBox createComboBox(DTODialogInfo dialogInfo) {
		NationalAccountComboBox comboBox = new NationalAccountComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	/**
	 * This reloads the list. A load error is handed to ExceptionHandler, leaving the items set
	 * before.
	 */
	public void refresh() {
		try {
			setItems(loadAll(NationalAccount.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
