/*
 * A combo box listing the PaymentTerms records that loadAll returns without criteria.
 * createComboBox builds it and fills it at once.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.PaymentTerms;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

public class PaymentTermsComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public PaymentTermsComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static PaymentTermsComboBox createComboBox(DTODialogInfo dialogInfo) {
		PaymentTermsComboBox comboBox = new PaymentTermsComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	/**
	 * A failed load is reported through ExceptionHandler, and the earlier items stay because
	 * setItems is skipped.
	 */
	public void refresh() {
		try {
			setItems(loadAll(PaymentTerms.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
