/*
 * Fills a combo box with the turnover segments: createComboBox builds the box and loads it at
 * once, and refresh reloads the items, reporting a load failure to the exception handler instead
 * of throwing it.
 */
package obvatia.forms.product;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.product.MISTurnoverSegment;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

public class MISTurnoverSegmentComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public MISTurnoverSegmentComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static MISTurnoverSegmentComboBox createComboBox(DTODialogInfo dialogInfo) {
		MISTurnoverSegmentComboBox comboBox = new MISTurnoverSegmentComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	public void refresh() {
		try {
			// When loadAll throws, setItems is never reached, so this call leaves the items that
			// were already shown.
			setItems(loadAll(MISTurnoverSegment.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
