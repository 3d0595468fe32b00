/*
 * Combo box listing every stored chain, filled by refresh.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Chain;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

public class ChainComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public ChainComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static ChainComboBox createComboBox(DTODialogInfo dialogInfo) {
		// createComboBox returns the box already refreshed.
		ChainComboBox comboBox = new ChainComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	public void refresh() {
		try {
			// Loads all chains unfiltered; a failed load is passed to ExceptionHandler and the box
			// keeps what it had.
			setItems(loadAll(Chain.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
