package obvatia.bl.contract;

import obvatia.bl.garment.EmblemTemplate;

/**
 * An emblem template of a contract, given to the contract's customers.
 */
public class ContractEmbTemp extends EmblemTemplate {

	private static final long serialVersionUID = 1L;

	private long contractID;

	public long getContractID() {
		return contractID;
	}

	public void setContractID(long contractID) {
		this.contractID = contractID;
	}
}
