/*
 * A combo box listing the SurveyType records that loadAll returns for null criteria.
 * createComboBox fills it right after construction.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.SurveyType;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

public class SurveyTypeComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public SurveyTypeComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static SurveyTypeComboBox createComboBox(DTODialogInfo dialogInfo) {
		SurveyTypeComboBox comboBox = new SurveyTypeComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	/**
	 * This reloads the list. A thrown error goes to ExceptionHandler and leaves the earlier items
	 * untouched.
	 */
	public void refresh() {
		try {
			setItems(loadAll(SurveyType.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
