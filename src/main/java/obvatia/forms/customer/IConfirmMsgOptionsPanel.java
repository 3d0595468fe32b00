package obvatia.forms.customer;

import obvatia.swing.ABSGridBagPanel;

/**
 * The options of the confirmation messages shown when the customer's garments are scanned (garments tab).
 */
public interface IConfirmMsgOptionsPanel {

	/**
	 * Lays the options out on the panel from the row given; returns the next free row.
	 */
	int addControlsOnPanel(int row, ABSGridBagPanel panel);

	void enableDisableControls(boolean enabled);

	void actionDestroy();
}
