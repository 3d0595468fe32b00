/*
 * Combo box of all stored communication methods; createComboBox returns one filled, and refresh
 * reloads it on demand.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.CommunicationMethod;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

public class CommunicationMethodComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public CommunicationMethodComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static CommunicationMethodComboBox createComboBox(DTODialogInfo dialogInfo) {
		CommunicationMethodComboBox comboBox = new CommunicationMethodComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	public void refresh() {
		try {
			// A null criteria loads every method; when the load throws, the error goes to
			// ExceptionHandler and the old items remain because setItems never runs.
			setItems(loadAll(CommunicationMethod.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
