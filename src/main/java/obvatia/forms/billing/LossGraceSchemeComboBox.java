/*
 * Fills a combo box with all LossGraceScheme objects that loadAll returns with no criteria;
 * createComboBox builds one and loads it at once.
 */
package obvatia.forms.billing;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.billing.LossGraceScheme;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

public class LossGraceSchemeComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public LossGraceSchemeComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static LossGraceSchemeComboBox createComboBox(DTODialogInfo dialogInfo) {
		LossGraceSchemeComboBox comboBox = new LossGraceSchemeComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	public void refresh() {
		try {
			// On failure setItems is skipped, so the box keeps the items it had.
			setItems(loadAll(LossGraceScheme.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
