/*
 * Combo box of all container types, filled through loadAll on refresh; createComboBox returns one
 * that is already filled.
 */
package obvatia.forms.delivery;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.delivery.ContainerType;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

public class ContainerTypeComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public ContainerTypeComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static ContainerTypeComboBox createComboBox(DTODialogInfo dialogInfo) {
		ContainerTypeComboBox comboBox = new ContainerTypeComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	public void refresh() {
		try {
			setItems(loadAll(ContainerType.class, null));
		} catch (Exception e) {
			// A failed load is handed to ExceptionHandler and setItems is not reached, so the
			// earlier items stay.
			ExceptionHandler.handle(e);
		}
	}
}
