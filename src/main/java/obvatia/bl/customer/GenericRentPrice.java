package obvatia.bl.customer;

import obvatia.bl.product.SizeBillingGroup;

/**
 * A rent price, per number of changes a week and, for special sizes, per size billing group.
 */
public class GenericRentPrice extends GenericPrice {

	private static final long serialVersionUID = 1L;

	private int changesPerWeek;
	private SizeBillingGroup sizeBillingGroup;
	private byte typeOfRent;

	public int getChangesPerWeek() {
		return changesPerWeek;
	}

	public void setChangesPerWeek(int changesPerWeek) {
		this.changesPerWeek = changesPerWeek;
	}

	public SizeBillingGroup getSizeBillingGroup() {
		return sizeBillingGroup;
	}

	public void setSizeBillingGroup(SizeBillingGroup sizeBillingGroup) {
		this.sizeBillingGroup = sizeBillingGroup;
	}

	public void setTypeOfRent(byte typeOfRent) {
		this.typeOfRent = typeOfRent;
	}
}
