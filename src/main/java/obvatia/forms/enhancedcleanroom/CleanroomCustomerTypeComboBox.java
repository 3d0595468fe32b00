/*
 * A combo box of all cleanroom customer types. createComboBox fills it at once, whereas the plain
 * constructor leaves it empty until refresh is called.
 */
package obvatia.forms.enhancedcleanroom;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.enhancedcleanroom.CleanroomCustomerType;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

public class CleanroomCustomerTypeComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public CleanroomCustomerTypeComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static CleanroomCustomerTypeComboBox createComboBox(DTODialogInfo dialogInfo) {
		CleanroomCustomerTypeComboBox comboBox = new CleanroomCustomerTypeComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	/**
	 * setItems is skipped when loading fails, so the combo keeps its previous items and the error
	 * is reported.
	 */
	public void refresh() {
		try {
			setItems(loadAll(CleanroomCustomerType.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
