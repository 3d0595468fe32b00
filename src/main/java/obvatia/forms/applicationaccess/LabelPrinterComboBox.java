/*
 * Offers the label printers in a combo box: createComboBox builds one and fills it at once, and
 * refresh reloads every LabelPrinter, with no selection criteria, into the items.
 */
package obvatia.forms.applicationaccess;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.applicationaccess.LabelPrinter;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

public class LabelPrinterComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public LabelPrinterComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static LabelPrinterComboBox createComboBox(DTODialogInfo dialogInfo) {
		LabelPrinterComboBox comboBox = new LabelPrinterComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	public void refresh() {
		try {
			setItems(loadAll(LabelPrinter.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
