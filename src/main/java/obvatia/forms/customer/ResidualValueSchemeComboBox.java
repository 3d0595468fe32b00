/*
 * A combo box holding the ResidualValueScheme records that loadAll returns when given null
 * criteria. createComboBox hands it out already filled.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.ResidualValueScheme;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

public class ResidualValueSchemeComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public ResidualValueSchemeComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static ResidualValueSchemeComboBox createComboBox(DTODialogInfo dialogInfo) {
		ResidualValueSchemeComboBox comboBox = new ResidualValueSchemeComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	/**
	 * This reloads the items. If loading throws, the error goes to ExceptionHandler and the
	 * previous items are left in place.
	 */
	public void refresh() {
		try {
			setItems(loadAll(ResidualValueScheme.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
