/*
 * A table panel listing products per distribution point with their rental, onsite-inventory and
 * free-of-charge quantities, plus an extra onsite-inventory toolbar button. getCollection loads
 * the products and then all adjustments, attaching each adjustment to its product so the quantity
 * columns are computed on the client. Modify opens ProductListPerDistributionPointDialog. The
 * inventory button opens one InventoryAdjustmentsDialog, created on first use and reused. The grid
 * reloads when either dialog goes away: through dialogClosed for the first and a hide listener for
 * the second.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.ProductListPerDistributionPoint;
import obvatia.bl.customer.RentalQuantityAdjustment;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.button.JABSButton;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The products of the customers at their distribution points with their quantities. Modify opens the product with its
 * rental and free-of-charge quantities; "Onsite inventory" opens the adjustments of its onsite inventory.
 */
public class ProductListPerDistributionPointTable extends JABSTablePanel {

	private static final long serialVersionUID = 1L;

	/**
	 * These are the resource keys of the six column titles, in the order getValueAt numbers
	 * columns 0 to 5.
	 */
	private static final String[] COLUMNS = { "colCustomer", "colDistributionPoint", "colProduct", "colRentalQuantity", "colOnsiteInventory",
			"colFreeOfCharge" };

	private JABSButton btnInventory;
	private InventoryAdjustmentsDialog inventoryDialog;

	public ProductListPerDistributionPointTable(DTODialogInfo dialogInfo) {
		// Only modify is configured, so the panel offers no add or delete.
		super(dialogInfo, false, CONFIG_MODIFY);
		setTitle(ABSResourceBundle.getBundle("ProductListPerCustomer_Res").getString("titleDistributionPointProducts"));
	}

	@Override
	protected void createActionsAndButtons() {
		super.createActionsAndButtons();
		// getButtonsToolBarOthers returns this button, so it must exist before that list is
		// requested.
		btnInventory = new JABSButton(true);
		btnInventory.setName("btnInventory");
		btnInventory.setText(ABSResourceBundle.getBundle("ProductListPerCustomer_Res").getString("btnOnsiteInventory"));
		btnInventory.addActionListener(e -> actionInventory());
	}

	@Override
	protected ArrayList getButtonsToolBarOthers() {
		ArrayList list = new ArrayList();
		list.add(btnInventory);
		return list;
	}

	private void actionInventory() {
		try {
			// The dialog is built once and kept for later clicks, so its hide listener is added
			// only once.
			if (inventoryDialog == null) {
				inventoryDialog = new InventoryAdjustmentsDialog(getDialogInfo(), getAccessLevel(), tableModel, false);
				// its close only hides it: the grid shows the adjustments again when it goes away, however it goes
				inventoryDialog.addComponentListener(new ComponentAdapter() {
					@Override
					public void componentHidden(ComponentEvent e) {
						actionRefreshGrid();
					}
				});
			}
			// With no selected row the button does nothing, although the dialog may already have
			// been built.
			if (table.getSelectedRow() >= 0) {
				// The dialog opens in modify mode, with this panel passed as the caller.
				inventoryDialog.actionOpen(JABSPresentationObject.MODE_MODIFY, this, null);
			}
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	@Override
	protected IABSTableModel initTableModel() {
		return new ABSPOTableModel<ProductListPerDistributionPoint>() {

			private static final long serialVersionUID = 1L;

			private final ABSResourceBundle res = ABSResourceBundle.getBundle("ProductListPerCustomer_Res");

			@Override
			public int getColumnCount() {
				return COLUMNS.length;
			}

			@Override
			public String getColumnName(int column) {
				return res.getString(COLUMNS[column]);
			}

			@Override
			public Object getValueAt(int row, int column) {
				// For example, column 2 of product P with size code M shows "P M".
				ProductListPerDistributionPoint plpdp = (ProductListPerDistributionPoint) getObjectAt(row);
				switch (column) {
				case 0:
					// This walks from distribution point to department to customer; none of these
					// links is checked for null.
					return plpdp.getDistributionPoint().getDepartment().getCustomer();
				case 1:
					return plpdp.getDistributionPoint();
				case 2:
					return plpdp.getProduct() + " " + plpdp.getSizeDefinition().getCode();
				case 3:
					return plpdp.getRentalQuantity();
				case 4:
					// Columns 4 and 5 ask the product for its quantity of one adjustment type,
					// based on the adjustments getCollection attached.
					return plpdp.getQuantity(RentalQuantityAdjustment.TYPE_ONSITE_INVENTORY);
				// Every column number other than 0 to 4 lands here, so column 5 shows free of
				// charge.
				default:
					return plpdp.getQuantity(RentalQuantityAdjustment.TYPE_FREE_OF_CHARGE);
				}
			}
		};
	}

	/**
	 * The products with their adjustments.
	 */
	@Override
	public Collection getCollection(SelectionCriteria sc) throws Exception {
		// The products are copied into a list so the same objects can be returned after the
		// adjustments are added to them.
		List<ProductListPerDistributionPoint> all = new ArrayList<>(
				ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).genericGetAll(sc, ProductListPerDistributionPoint.class));
		// All adjustments are loaded at once with no criteria, not only those of the listed
		// products.
		Collection<RentalQuantityAdjustment> adjustments = ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).genericGetAll(null,
				RentalQuantityAdjustment.class);
		for (ProductListPerDistributionPoint plpdp : all) {
			// Adjustments are matched by product ID in a full pass per product, so p products and
			// a adjustments cost p times a comparisons. Matches are appended to each product's
			// existing list.
			adjustments.stream().filter(a -> a.getProductListPerDistributionPoint().getID() == plpdp.getID())
					.forEach(plpdp.getAllRentalQuantitiesAdjustment()::add);
		}
		return all;
	}

	@Override
	protected DataEntryFormIC createDataEntryDialog() throws Exception {
		return new ProductListPerDistributionPointDialog(getDialogInfo(), getAccessLevel(), tableModel);
	}

	@Override
	public void dialogClosed() {
		// The grid reloads after the data entry dialog closes, so changed quantities show.
		actionRefreshGrid();
	}

	/**
	 * The window of a product at a distribution point.
	 */
	public static class ProductListPerDistributionPointDialog extends JDataEntryDialog {

		private static final long serialVersionUID = 1L;

		public ProductListPerDistributionPointDialog(DTODialogInfo dialogInfo, int accessLevel, IABSTableModel model) throws Exception {
			super(dialogInfo, accessLevel, model, false, false);
			setTitleForm(ABSResourceBundle.getBundle("ProductListPerCustomer_Res").getString("titleDistributionPointProduct"));
		}

		@Override
		protected JABSPresentationObject createPresentationObject() {
			return new JProductListPerDistributionPoint(getDialogInfo());
		}
	}
}
