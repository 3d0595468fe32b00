package obvatia.bl.product;

import obvatia.bl.POCodeMLDescription;

public class ProductGroup extends POCodeMLDescription {

	private static final long serialVersionUID = 1L;

	private boolean setForBM6;

	/**
	 * Whether billing method 6 is configured for the group.
	 */
	public boolean isSetForBM6() {
		return setForBM6;
	}

	public void setSetForBM6(boolean setForBM6) {
		this.setForBM6 = setForBM6;
	}
}
