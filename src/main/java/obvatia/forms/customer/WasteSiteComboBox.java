/*
 * A combo box of waste sites, loaded with no selection criteria: the factory builds one and fills
 * it at once, and refresh reloads the items whenever called.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.WasteSite;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

public class WasteSiteComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public WasteSiteComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static WasteSiteComboBox createComboBox(DTODialogInfo dialogInfo) {
		WasteSiteComboBox comboBox = new WasteSiteComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	public void refresh() {
		try {
			// If loading throws, setItems is skipped and the error goes to the exception handler.
			setItems(loadAll(WasteSite.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
