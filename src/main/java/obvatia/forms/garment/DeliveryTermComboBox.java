/*
 * A combo box of all delivery terms. createComboBox fills it at once, whereas the plain
 * constructor leaves it empty until refresh is called.
 */
package obvatia.forms.garment;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.garment.DeliveryTerm;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

public class DeliveryTermComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public DeliveryTermComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static DeliveryTermComboBox createComboBox(DTODialogInfo dialogInfo) {
		DeliveryTermComboBox comboBox = new DeliveryTermComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	public void refresh() {
		try {
			// If the load throws, setItems is skipped, so the old items stay and the error is
			// reported.
			setItems(loadAll(DeliveryTerm.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
