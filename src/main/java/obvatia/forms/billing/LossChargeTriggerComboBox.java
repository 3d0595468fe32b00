/*
 * Fills a combo box with all LossChargeTrigger objects that loadAll returns with no criteria;
 * createComboBox builds one and loads it at once.
 */
package obvatia.forms.billing;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.billing.LossChargeTrigger;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

public class LossChargeTriggerComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public LossChargeTriggerComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static LossChargeTriggerComboBox createComboBox(DTODialogInfo dialogInfo) {
		LossChargeTriggerComboBox comboBox = new LossChargeTriggerComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	public void refresh() {
		try {
			// On failure setItems is skipped, so the box keeps the items it had.
			setItems(loadAll(LossChargeTrigger.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
