/*
 * Combo box of clusters, either all of them or those of one invoice frequency. No factory fills
 * it, so a caller must call one of the refresh methods before it shows items.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Cluster;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

/**
 * The clusters of an invoice frequency.
 */
public class ClusterComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public ClusterComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public void refresh() {
		try {
			setItems(loadAll(Cluster.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	public void refresh(long invoiceFrequencyID) {
		SelectionCriteria sc = new SelectionCriteria();
		// Only clusters whose invoicefrequency_id matches the given ID are loaded.
		sc.addCondition("invoicefrequency_id", 1, invoiceFrequencyID, 9);
		try {
			// A failed load keeps the earlier items.
			setItems(loadAll(Cluster.class, sc));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
