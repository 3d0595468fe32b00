/*
 * Fills a combo box with business units loaded without selection criteria. createComboBox loads
 * them immediately, and refresh reloads them, passing a load failure to the exception handler
 * rather than throwing.
 */
package obvatia.forms.plant;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.plant.BusinessUnit;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

public class BusinessUnitComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public BusinessUnitComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static BusinessUnitComboBox createComboBox(DTODialogInfo dialogInfo) {
		BusinessUnitComboBox comboBox = new BusinessUnitComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	public void refresh() {
		try {
			setItems(loadAll(BusinessUnit.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
