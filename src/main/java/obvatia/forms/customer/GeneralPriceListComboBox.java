/*
 * Builds a combo box of all general price lists; createComboBox fills it once, refresh reloads it
 * later, and a failed load is passed to ExceptionHandler.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.GeneralPriceList;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

public class GeneralPriceListComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public GeneralPriceListComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static GeneralPriceListComboBox createComboBox(DTODialogInfo dialogInfo) {
		GeneralPriceListComboBox comboBox = new GeneralPriceListComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	public void refresh() {
		try {
			// On failure the items already shown stay in the box.
			setItems(loadAll(GeneralPriceList.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
