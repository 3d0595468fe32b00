/*
 * Combo box of form layouts loaded from the server, either all of them or only those of one form
 * type. When a load fails, the exception goes to ExceptionHandler and the items stay as they were,
 * because setItems is never reached.
 */
package obvatia.forms.plant;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.plant.FormLayout;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

public class FormLayoutComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public FormLayoutComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	/**
	 * The factory fills the items at once, while the plain constructor leaves the box empty until
	 * refresh is called.
	 */
	public static FormLayoutComboBox createComboBox(DTODialogInfo dialogInfo) {
		FormLayoutComboBox comboBox = new FormLayoutComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	public void refresh() {
		try {
			setItems(loadAll(FormLayout.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	/**
	 * Shows the layouts of one form (e.g. "ST" statement, "IN" invoice, "DN" delivery note).
	 */
	public void refresh(String formType) {
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("formType", 1, formType, 9);
		try {
			setItems(loadAll(FormLayout.class, sc));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
