/*
 * Builds a combo box of all EDI info records; createComboBox fills it once, refresh reloads it,
 * and a failed load is passed to ExceptionHandler.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.EDIInfo;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

public class EDIInfoComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public EDIInfoComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static EDIInfoComboBox createComboBox(DTODialogInfo dialogInfo) {
		EDIInfoComboBox comboBox = new EDIInfoComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	public void refresh() {
		try {
			// On failure the items already shown stay in the box.
			setItems(loadAll(EDIInfo.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
