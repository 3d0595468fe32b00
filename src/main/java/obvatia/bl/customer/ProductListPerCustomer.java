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
 * A product a customer rents or buys, in one size and finishing: the parent of its prices. Billing method 4 has no rent.
 */
public class ProductListPerCustomer extends PersistentObject implements IPriceParent {

	private static final long serialVersionUID = 1L;

	private Customer customer;
	private Product product;
	private SizeDefinition sizeDefinition;
	private FinishingMethod finishingMethod;
	private Date dateActive;
	private Date dateInactive;
	private int billingMethod;
	private int rentType;
	private boolean cog;
	private boolean log;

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
		return cogEnabled && cog;
	}

	public boolean isLOGEnabled() {
		return log;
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
