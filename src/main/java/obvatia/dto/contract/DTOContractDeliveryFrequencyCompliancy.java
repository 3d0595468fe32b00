package obvatia.dto.contract;

import java.io.Serializable;

/**
 * The standard delivery line of a contract product at a customer.
 */
public class DTOContractDeliveryFrequencyCompliancy implements Serializable {

	private static final long serialVersionUID = 1L;

	private long standardDeliveryLineID;
	private long customerID;
	private long contractProductID;

	public long getStandardDeliveryLineID() {
		return standardDeliveryLineID;
	}

	public long getCustomerID() {
		return customerID;
	}

	public long getContractProductID() {
		return contractProductID;
	}
}
