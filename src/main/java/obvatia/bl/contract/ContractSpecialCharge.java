/*
 * Adds to a special charge the ID of the contract it belongs to, a plain long that is 0 until set.
 */
package obvatia.bl.contract;

import obvatia.bl.billing.SpecialCharge;

/**
 * A special charge of a contract.
 */
public class ContractSpecialCharge extends SpecialCharge {

	private static final long serialVersionUID = 1L;

	private long contractID;

	public long getContractID() {
		return contractID;
	}

	public void setContractID(long contractID) {
		this.contractID = contractID;
	}
}
