/*
 * Shows every bank institution in a combo box. createComboBox builds the box and fills it at once.
 * refresh loads the list again with no selection criteria and replaces the items.
 */
package obvatia.forms.billing;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.billing.BankInstitution;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

public class BankInstitutionComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public BankInstitutionComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static BankInstitutionComboBox createComboBox(DTODialogInfo dialogInfo) {
		BankInstitutionComboBox comboBox = new BankInstitutionComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	public void refresh() {
		try {
			setItems(loadAll(BankInstitution.class, null));
		} catch (Exception e) {
			// If the load fails, the exception handler gets it and setItems is never reached, so
			// the box keeps whatever items it had before.
			ExceptionHandler.handle(e);
		}
	}
}
