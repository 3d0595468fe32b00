package obvatia.bl.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.FinishingMethod;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;

import java.sql.Date;

/**
 * A product in a size and finishing method on a customer's product list, for the period it is active: how its
 * washes are charged, the quantities one delivery may hold (0: no limit) and the most pieces that may be at the
 * customer's site (0: no limit).
 */
public class ProductListPerCustomer extends PersistentObject {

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
}
