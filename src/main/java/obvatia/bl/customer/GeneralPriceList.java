/*
 * A code and description with a default-list flag and a price type number; prices linked to it
 * through GenericPrice.setGeneralPriceList stop being editable.
 */
package obvatia.bl.customer;

import obvatia.bl.POCodeDescription;

public class GeneralPriceList extends POCodeDescription {

	private static final long serialVersionUID = 1L;

	private boolean defaultPriceList;
	private int priceType;

	public boolean isDefaultPriceList() {
		return defaultPriceList;
	}

	public void setDefaultPriceList(boolean defaultPriceList) {
		this.defaultPriceList = defaultPriceList;
	}

	public int getPriceType() {
		return priceType;
	}

	public void setPriceType(int priceType) {
		this.priceType = priceType;
	}
}
