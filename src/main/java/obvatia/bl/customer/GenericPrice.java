/*
 * Base of the price classes: an amount with its start date, the product size it applies to, an
 * optional general price list, a priority, the creating user and time, a ratification start date
 * and a volume. The static calculateNetPrice turns a price and an optional discount into a net
 * amount, and isEditable depends only on whether a general price list is set.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.IPOPrice;
import obvatia.bl.product.ProductSize;

import java.sql.Date;
import java.sql.Timestamp;

/**
 * A price valid from its start date until the next price of the same list starts.
 */
public class GenericPrice extends PersistentObject implements IPOPrice {

	private static final long serialVersionUID = 1L;

	private ProductSize productSize;
	private boolean lastActiveDefinedPrice;

	public ProductSize getProductSize() {
		return productSize;
	}

	public void setProductSize(ProductSize productSize) {
		this.productSize = productSize;
	}

	public boolean isLastActiveDefinedPrice() {
		return lastActiveDefinedPrice;
	}

	public void setLastActiveDefinedPrice(boolean lastActiveDefinedPrice) {
		this.lastActiveDefinedPrice = lastActiveDefinedPrice;
	}

	private double price;
	private Date startDate;

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	private GeneralPriceList generalPriceList;
	private int priority;
	private long creationUserID;
	private Timestamp creationTimestamp;
	private Date ratificationStartDate;
	/**
	 * A new price starts with volume 1, not 0.
	 */
	private int volume = 1;

	public GenericPrice() {
	}

	/**
	 * Only the ID is set: price 0, null start date and no general price list, so isEditable
	 * returns true.
	 */
	public GenericPrice(long id) {
		setID(id);
	}

	/**
	 * The price less the discount (in percent); null without a price.
	 */
	public static Double calculateNetPrice(GenericPrice price, GenericDiscount discount) {
		// No price gives null rather than 0, which is why the result is a boxed Double.
		if (price == null) {
			return null;
		}
		// A missing discount counts as 0 percent. Example: price 20.00 with discount 15 gives 20 *
		// 85 / 100 = 17.00; a discount of 100 gives 0.
		return price.getPrice() * (100 - (discount == null ? 0 : discount.getDiscount())) / 100;
	}

	/**
	 * A price of a general price list is maintained in that list, not here.
	 */
	public boolean isEditable() {
		return generalPriceList == null;
	}

	public GeneralPriceList getGeneralPriceList() {
		return generalPriceList;
	}

	public void setGeneralPriceList(GeneralPriceList generalPriceList) {
		this.generalPriceList = generalPriceList;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public long getCreationUserID() {
		return creationUserID;
	}

	public void setCreationUserID(long creationUserID) {
		this.creationUserID = creationUserID;
	}

	public Timestamp getCreationTimestamp() {
		return creationTimestamp;
	}

	public void setCreationTimestamp(Timestamp creationTimestamp) {
		this.creationTimestamp = creationTimestamp;
	}

	public Date getRatificationStartDate() {
		return ratificationStartDate;
	}

	public void setRatificationStartDate(Date ratificationStartDate) {
		this.ratificationStartDate = ratificationStartDate;
	}

	public int getVolume() {
		return volume;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}
}
