package obvatia.bl.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.FinishingMethod;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A product in a size and finishing method on a customer's product list, for the period it is active: how its
 * washes are charged, the quantities one delivery may hold (0: no limit) and the most pieces that may be at the
 * customer's site (0: no limit). It is the parent of its prices; billing method 4 has no rent.
 */
public class ProductListPerCustomer extends PersistentObject implements IPriceParent {

	private static final long serialVersionUID = 1L;

	public static final int CHARGE_WASHES_LOG_ONLY = 1;
	public static final int CHARGE_WASHES_COG_ONLY = 2;
	public static final int CHARGE_WASHES_LOG_COG_SAME_PRICE = 3;
	public static final int CHARGE_WASHES_LOG_COG_DISTINCT_PRICE = 4;

	private Customer customer;
	private Product product;
	private SizeDefinition sizeDefinition;
	private FinishingMethod finishingMethod;
	private Date dateActive;
	private Date dateInactive;
	private int chargeWashes = CHARGE_WASHES_LOG_ONLY;
	private int minQtyToDeliver;
	private int maxQtyToDeliver;
	private int onSiteInventoryLimit;
	private String location;
	private int billingMethod;
	private int rentType;

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public SizeDefinition getSizeDefinition() {
		return sizeDefinition;
	}

	public void setSizeDefinition(SizeDefinition sizeDefinition) {
		this.sizeDefinition = sizeDefinition;
	}

	public FinishingMethod getFinishingMethod() {
		return finishingMethod;
	}

	public void setFinishingMethod(FinishingMethod finishingMethod) {
		this.finishingMethod = finishingMethod;
	}

	public Date getDateActive() {
		return dateActive;
	}

	public void setDateActive(Date dateActive) {
		this.dateActive = dateActive;
	}

	public Date getDateInactive() {
		return dateInactive;
	}

	public void setDateInactive(Date dateInactive) {
		this.dateInactive = dateInactive;
	}

	public int getChargeWashes() {
		return chargeWashes;
	}

	public void setChargeWashes(int chargeWashes) {
		this.chargeWashes = chargeWashes;
	}

	public int getMinQtyToDeliver() {
		return minQtyToDeliver;
	}

	public void setMinQtyToDeliver(int minQtyToDeliver) {
		this.minQtyToDeliver = minQtyToDeliver;
	}

	public int getMaxQtyToDeliver() {
		return maxQtyToDeliver;
	}

	public void setMaxQtyToDeliver(int maxQtyToDeliver) {
		this.maxQtyToDeliver = maxQtyToDeliver;
	}

	public int getOnSiteInventoryLimit() {
		return onSiteInventoryLimit;
	}

	public void setOnSiteInventoryLimit(int onSiteInventoryLimit) {
		this.onSiteInventoryLimit = onSiteInventoryLimit;
	}

	/**
	 * Where the customer keeps the product (its place on the delivery list).
	 */
	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * Whether the entry is active on the day (no end date: active from its start).
	 */
	public boolean isActiveOn(java.util.Date date) {
		return (dateActive == null || !dateActive.toLocalDate().isAfter(new Date(date.getTime()).toLocalDate()))
				&& (dateInactive == null || !dateInactive.toLocalDate().isBefore(new Date(date.getTime()).toLocalDate()));
	}

	public int getBillingMethod() {
		return billingMethod;
	}

	public void setBillingMethod(int billingMethod) {
		this.billingMethod = billingMethod;
	}

	public int getRentType() {
		return rentType;
	}

	public void setRentType(int rentType) {
		this.rentType = rentType;
	}

	/** The prices valid today and all prices, per price type: kept here while the parent is new. */
	private transient HashMap<Integer, GenericPrice> currentPrices;
	private transient HashMap<Integer, List<GenericPrice>> allPrices;

	public long getCustomerID() {
		return customer == null ? -1 : customer.getID();
	}

	public int getRentType(boolean hasUnderUse) {
		return rentType;
	}

	public boolean isCOGEnabled(boolean cogEnabled) {
		return cogEnabled && chargeWashes != CHARGE_WASHES_LOG_ONLY;
	}

	public boolean isLOGEnabled() {
		return chargeWashes != CHARGE_WASHES_COG_ONLY;
	}

	@Override
	public boolean isPriceApplicable(int type, boolean hasUnderUse, boolean cogOrChgPerWeek) {
		return type != 2 || billingMethod != 4;
	}

	@Override
	public GenericPrice getCurrentPrice(int type) {
		return currentPrices == null ? null : currentPrices.get(type);
	}

	@Override
	public void setCurrentPrice(int type, GenericPrice price) {
		if (currentPrices == null) {
			currentPrices = new HashMap<>();
		}
		currentPrices.put(type, price);
	}

	@Override
	public List<GenericPrice> getAllPrices(int type) {
		return allPrices == null ? null : allPrices.get(type);
	}

	@Override
	public void setAllPrices(int type, List prices) {
		if (allPrices == null) {
			allPrices = new HashMap<>();
		}
		allPrices.put(type, prices == null ? null : new ArrayList<GenericPrice>(prices));
	}

	@Override
	public String toString() {
		return product + " " + sizeDefinition;
	}
}
