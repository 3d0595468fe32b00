/*
 * Search field for products whose candidate list is built from filters set before the search runs.
 * getCandidates first asks the product manager for products matching the server-side conditions:
 * the active flag, the merchandise type and the processing business unit. It then checks each
 * result on the client for activity in the current plant, presence on the customer's product list,
 * and the invoicing and internal processing business units. With a customer set, each candidate
 * can cost several further server calls. The setters only store values, and nothing is reloaded
 * until getCandidates runs again.
 */
package obvatia.forms.product;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.ProductListPerCustomer;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.product.PlantProductSettings;
import obvatia.bl.product.Product;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSSearchField;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A field to pick a product by its code.
 */
public class JABSProductSearchField extends JABSSearchField {

	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to true, so inactive products are left out unless setFilterForActive turns this
	 * off.
	 */
	private boolean filterForActive = true;

	public JABSProductSearchField(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	private boolean displayOneColumn;
	private boolean filterForPlant;
	/**
	 * When unset, this holds the char zero value, which matches neither 'L' nor 'G', so no type
	 * condition is sent.
	 */
	private char type;
	/**
	 * For these id fields, -1 or any other value of 0 or below means no filter.
	 */
	private long processingBUID = -1;
	private long internalBUID = -1;
	private long invoiceBUID = -1;
	private long customerID = -1;

	@Override
	protected Collection<? extends PersistentObject> getCandidates() throws Exception {
		SelectionCriteria sc = new SelectionCriteria();
		if (filterForActive) {
			sc.addCondition("active_YN", 1, "Y", 9);
		}
		if (type == 'L' || type == 'G') {
			// 'L' maps to typeOfMerchandise 1 and 'G' to 2; any other type, such as 'B', adds no
			// condition.
			sc.addCondition("typeOfMerchandise", 1, type == 'L' ? 1 : 2, 9);
		}
		if (processingBUID > 0) {
			sc.addCondition("productGroup.processingBusinessUnit_id", 1, processingBUID, 9);
		}
		var mgr = ProxyAppServer.getInstance().getProductMgr(getDialogInfo());
		List<Product> candidates = new ArrayList<>();
		for (Object o : mgr.genericGetAll(sc, Product.class)) {
			Product product = (Product) o;
			// && binds tighter than ||, so the product-list and business-unit checks apply only
			// when customerID > 0. With a customer set, a product must be on the list, be invoiced
			// by invoiceBUID (any unit when that is 0 or below), and, when internalBUID > 0, be
			// processed internally by that unit. For example, customerID 0 keeps every product
			// that passes the plant check.
			if ((!filterForPlant || isActiveInPlant(product)) && (customerID <= 0 || isOnProductList(product)
					&& isOfBusinessUnit(mgr.getInvoiceBusinessUnitForProduct(customerID, product.getID(), false, true), invoiceBUID)
					&& (internalBUID <= 0 || isOfBusinessUnit(mgr.getInternalProcessingBusinessUnitForProduct(processingBUID,
							customerID, product.getID()), internalBUID)))) {
				candidates.add(product);
			}
		}
		return candidates;
	}

	private static boolean isOfBusinessUnit(BusinessUnit bu, long buID) {
		// A buID of 0 or below accepts any unit, even null; otherwise the unit must exist and have
		// that id. For example, buID 5 with a null unit gives false.
		return buID <= 0 || bu != null && bu.getID() == buID;
	}

	/**
	 * True when at least one active settings row links the product to the current business unit's
	 * plant.
	 */
	private boolean isActiveInPlant(Product product) throws Exception {
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("product_id", 1, product.getID(), 9);
		sc.addCondition("plant_id", 1, ABSSettings.getCurrentBusinessUnit().getPlant().getID(), 9);
		sc.addCondition("active_YN", 1, "Y", 9);
		return !ProxyAppServer.getInstance().getProductMgr(getDialogInfo()).genericGetAll(sc, PlantProductSettings.class).isEmpty();
	}

	private boolean isOnProductList(Product product) throws Exception {
		// Reuses ProductComboBox's criteria for the customer's product list, and any matching
		// entry counts.
		SelectionCriteria sc = ProductComboBox.productList(customerID, product.getID());
		return !ProxyAppServer.getInstance().getProductMgr(getDialogInfo()).genericGetAll(sc, ProductListPerCustomer.class).isEmpty();
	}

	@Override
	protected String getCode(PersistentObject po) {
		return ((Product) po).getCode();
	}

	@Override
	protected String getDescription(PersistentObject po) {
		// In one-column mode this returns an empty string instead of the description.
		return displayOneColumn ? "" : ((Product) po).getDescription(ABSSettings.getCurrentLanguage()).getDescription();
	}

	public Product getSelectedProduct() {
		return (Product) getPersistentObject();
	}

	public void setFilterForActive(boolean filterForActive) {
		this.filterForActive = filterForActive;
	}

	/**
	 * Shows the code only, without the description.
	 */
	public void setDisplayOneColumn(boolean displayOneColumn) {
		this.displayOneColumn = displayOneColumn;
	}

	/**
	 * Only the products active in the current plant.
	 */
	public void setFilterForMultiPlantSetting() {
		filterForPlant = true;
	}

	/**
	 * 'L' only linen, 'G' only garments, 'B' both and the other products.
	 */
	public void setType(char type) {
		this.type = type;
	}

	/**
	 * This writes the same field as setFilterForInternalANDProcessingBU, so whichever is called
	 * last decides.
	 */
	public void setFilterForProcessingBuActivities(long processingBUID) {
		this.processingBUID = processingBUID;
	}

	/**
	 * Only the products the customer is invoiced for by the business unit (-1: any).
	 */
	public void setFilterForInvoicedBUperCustomer(long invoiceBUID, long customerID) {
		this.invoiceBUID = invoiceBUID;
		this.customerID = customerID;
	}

	public void setFilterForInternalANDProcessingBU(long internalBUID, long processingBUID) {
		this.internalBUID = internalBUID;
		this.processingBUID = processingBUID;
	}

	/**
	 * Only the products on the customer's product list.
	 */
	public void setFilterForCustomer(long customerID) {
		this.customerID = customerID;
	}
}
