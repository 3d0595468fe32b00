/*
 * Shows every city/county in a combo box. createComboBox builds the box and fills it at once.
 * refresh loads the list again with no selection criteria and replaces the items.
 */
package obvatia.forms.billing;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.billing.CityCounty;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

public class CityCountyComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public CityCountyComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static CityCountyComboBox createComboBox(DTODialogInfo dialogInfo) {
		CityCountyComboBox comboBox = new CityCountyComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	public void refresh() {
		try {
			setItems(loadAll(CityCounty.class, null));
		} catch (Exception e) {
			// If the load fails, the error is handled and the previous items stay in the box,
			// because setItems is skipped.
			ExceptionHandler.handle(e);
		}
	}
}
