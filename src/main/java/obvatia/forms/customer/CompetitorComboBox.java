/*
 * Combo box of all stored competitors.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Competitor;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

public class CompetitorComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public CompetitorComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static CompetitorComboBox createComboBox(DTODialogInfo dialogInfo) {
		CompetitorComboBox comboBox = new CompetitorComboBox(dialogInfo);
		// Fills the new box before handing it out.
		comboBox.refresh();
		return comboBox;
	}

	public void refresh() {
		try {
			// Loads without criteria; an exception is handed to ExceptionHandler and the items
			// shown before stay.
			setItems(loadAll(Competitor.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
