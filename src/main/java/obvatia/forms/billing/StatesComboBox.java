/*
 * A combo box of the State objects that loadAll returns with no criteria. createComboBox builds
 * and fills it at once, and refresh can be called again to reload the items.
 */
package obvatia.forms.billing;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.billing.State;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

public class StatesComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public StatesComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static StatesComboBox createComboBox(DTODialogInfo dialogInfo) {
		StatesComboBox comboBox = new StatesComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	public void refresh() {
		try {
			setItems(loadAll(State.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
