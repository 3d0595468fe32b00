/*
 * A combo box of the Municipality records that loadAll gives for null criteria. The static factory
 * fills it before returning it.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Municipality;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

public class MunicipalityComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public MunicipalityComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static MunicipalityComboBox createComboBox(DTODialogInfo dialogInfo) {
		MunicipalityComboBox comboBox = new MunicipalityComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	/**
	 * This reloads the items. If loadAll throws, setItems is not reached and the previous list is
	 * kept.
	 */
	public void refresh() {
		try {
			setItems(loadAll(Municipality.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
