/*
 * Fills a combo box with label layouts loaded without selection criteria. createComboBox loads
 * them immediately, and refresh reloads them, passing a load failure to the exception handler
 * rather than throwing.
 */
package obvatia.forms.garment;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.garment.LabelLayout;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

public class LabelLayoutComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public LabelLayoutComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static LabelLayoutComboBox createComboBox(DTODialogInfo dialogInfo) {
		LabelLayoutComboBox comboBox = new LabelLayoutComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	public void refresh() {
		try {
			setItems(loadAll(LabelLayout.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
