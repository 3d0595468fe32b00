/*
 * Combo box listing every stored acquisition code.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.AcquisitionCode;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

public class AcquisitionCodeComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public AcquisitionCodeComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static AcquisitionCodeComboBox createComboBox(DTODialogInfo dialogInfo) {
		// Filled by refresh before it is returned, so callers get a ready box.
		AcquisitionCodeComboBox comboBox = new AcquisitionCodeComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	public void refresh() {
		try {
			// No selection criteria, so all codes load; if loading throws, ExceptionHandler gets
			// the error and setItems is skipped, leaving the previous items.
			setItems(loadAll(AcquisitionCode.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
