package obvatia.bl.product;

import obvatia.bl.POCodeMLDescription;
import obvatia.bl.plant.BusinessUnit;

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

	private BusinessUnit processingBusinessUnit;

	/**
	 * The business unit that processes the products of the group.
	 */
	public BusinessUnit getProcessingBusinessUnit() {
		return processingBusinessUnit;
	}

	public void setProcessingBusinessUnit(BusinessUnit processingBusinessUnit) {
		this.processingBusinessUnit = processingBusinessUnit;
	}
}
