/*
 * A combo box listing the MarketSegment records that loadAll returns without criteria.
 * createComboBox returns it already filled.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.MarketSegment;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

public class MarketSegmentComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public MarketSegmentComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static MarketSegmentComboBox createComboBox(DTODialogInfo dialogInfo) {
		MarketSegmentComboBox comboBox = new MarketSegmentComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	/**
	 * This can be called again to reload. On failure the error goes to ExceptionHandler and the
	 * old items remain.
	 */
	public void refresh() {
		try {
			setItems(loadAll(MarketSegment.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
