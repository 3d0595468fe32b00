/*
 * Holds one change to a quantity of a ProductListPerDistributionPoint: its type, the date from
 * which it counts, the amount and a reason. That class sums the amounts of one type whose date is
 * not after today.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

import java.sql.Date;

/**
 * A change of a quantity of a product at a distribution point, from its date on.
 */
public class RentalQuantityAdjustment extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private ProductListPerDistributionPoint productListPerDistributionPoint;
	/**
	 * Compared with == to one of the TYPE_ constants; a value that matches none is never summed.
	 */
	private int type;
	private Date adjustmentDate;
	/**
	 * Added to the total as is, so a negative amount lowers it.
	 */
	private long quantity;
	private String reason;

	public ProductListPerDistributionPoint getProductListPerDistributionPoint() {
		return productListPerDistributionPoint;
	}

	public void setProductListPerDistributionPoint(ProductListPerDistributionPoint productListPerDistributionPoint) {
		this.productListPerDistributionPoint = productListPerDistributionPoint;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Date getAdjustmentDate() {
		return adjustmentDate;
	}

	public void setAdjustmentDate(Date adjustmentDate) {
		this.adjustmentDate = adjustmentDate;
	}

	public long getQuantity() {
		return quantity;
	}

	public void setQuantity(long quantity) {
		this.quantity = quantity;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public static final int TYPE_RENTAL = 1;
	public static final int TYPE_ONSITE_INVENTORY = 2;
	public static final int TYPE_FREE_OF_CHARGE = 4;
}
