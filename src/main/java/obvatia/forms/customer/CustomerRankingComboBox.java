/*
 * Builds a combo box filled with every customer ranking. createComboBox fills it once, and refresh
 * reloads the list later; a failed load is passed to ExceptionHandler.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.CustomerRanking;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

public class CustomerRankingComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public CustomerRankingComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	/**
	 * Calls refresh, so the returned box already holds the rankings.
	 */
	public static CustomerRankingComboBox createComboBox(DTODialogInfo dialogInfo) {
		CustomerRankingComboBox comboBox = new CustomerRankingComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	public void refresh() {
		try {
			// Passes null as the second argument to loadAll, so no extra condition narrows the
			// rankings; on failure the previous items stay.
			setItems(loadAll(CustomerRanking.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
