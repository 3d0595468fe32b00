/*
 * A combo box of the SalesArea records loaded by loadAll without criteria. The static factory
 * fills it before returning it.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.SalesArea;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

public class SalesAreaComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public SalesAreaComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static SalesAreaComboBox createComboBox(DTODialogInfo dialogInfo) {
		SalesAreaComboBox comboBox = new SalesAreaComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	/**
	 * On a load failure the error is reported and setItems is not reached, so the old items
	 * remain.
	 */
	public void refresh() {
		try {
			setItems(loadAll(SalesArea.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
