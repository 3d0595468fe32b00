/*
 * A table panel that lists, adds, modifies and deletes the adjustments of one type belonging to
 * the product set as its parent object. It reads them from the product's own list, filtered by the
 * type of the JRentalQuantityAdjustments panel it sits in, which must be its parent presentation
 * object. After each populate and each delete it notifies that panel. The panel then updates the
 * quantity shown in its field and marks a new product as changed.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.ProductListPerDistributionPoint;
import obvatia.bl.customer.RentalQuantityAdjustment;
import obvatia.models.customer.RentalQuantityAdjustmentTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.SelectionCriteria;

import java.util.Collection;
import java.util.stream.Collectors;

/**
 * The adjustments of one type of the product at the distribution point (the parent object); add and modify open
 * RentalQuantityAdjustmentDialog.
 */
public class RentalQuantityAdjustmentTable extends JABSTablePanel {

	private static final long serialVersionUID = 1L;

	public RentalQuantityAdjustmentTable(DTODialogInfo dialogInfo) {
		super(dialogInfo, false, CONFIG_ADD | CONFIG_MODIFY | CONFIG_DELETE);
	}

	@Override
	protected IABSTableModel initTableModel() {
		return new RentalQuantityAdjustmentTableModel(getDialogInfo());
	}

	@Override
	protected DataEntryFormIC createDataEntryDialog() throws Exception {
		return new RentalQuantityAdjustmentDialog(getDialogInfo(), getAccessLevel(), tableModel);
	}

	private JRentalQuantityAdjustments adjustments() {
		// The cast throws ClassCastException if the parent presentation object is anything else.
		return (JRentalQuantityAdjustments) getParentPresentationObject();
	}

	@Override
	public Collection getCollection(SelectionCriteria sc) throws Exception {
		ProductListPerDistributionPoint plpdp = (ProductListPerDistributionPoint) getParentObjectSimple();
		// Without a parent product this returns null rather than an empty list. Otherwise only
		// adjustments whose type equals the panel's type are listed, so an onsite-inventory panel
		// skips rental ones.
		return plpdp == null ? null
				: plpdp.getAllRentalQuantitiesAdjustment().stream().filter(a -> a.getType() == adjustments().getType()).collect(Collectors.toList());
	}

	@Override
	public void populate(SelectionCriteria sc) {
		super.populate(sc);
		// Every reload also refreshes the quantity shown in the field the panel reports to.
		adjustments().adjustmentsChanged();
	}

	/**
	 * Deletes the adjustment on the server too when its product is saved there.
	 */
	@Override
	public void deleteRecord(long id) throws Exception {
		ProductListPerDistributionPoint plpdp = (ProductListPerDistributionPoint) getParentObjectSimple();
		// The server delete runs only when both the adjustment and its product have positive IDs.
		// Otherwise the adjustment lives only in the product's list.
		if (id > 0 && plpdp.getID() > 0) {
			ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).genericDelete(id, RentalQuantityAdjustment.class);
		}
		// This removes the selected object rather than one looked up by id, so the selection must
		// be the row being deleted.
		plpdp.getAllRentalQuantitiesAdjustment().remove(getSelectedObject());
	}

	@Override
	protected void actionsAfterDelete() {
		// The shown quantity is refreshed first, and then a product not yet saved is marked as
		// changed.
		adjustments().adjustmentsChanged();
		adjustments().adjustmentSaved();
	}
}
