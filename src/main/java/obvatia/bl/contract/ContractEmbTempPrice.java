package obvatia.bl.contract;

import obvatia.bl.customer.GenericPrice;

/**
 * The price of an emblem template of a contract.
 */
public class ContractEmbTempPrice extends GenericPrice {

	private static final long serialVersionUID = 1L;

	private ContractEmbTemp contractEmbTemp;

	public ContractEmbTemp getContractEmbTemp() {
		return contractEmbTemp;
	}

	public void setContractEmbTemp(ContractEmbTemp contractEmbTemp) {
		this.contractEmbTemp = contractEmbTemp;
	}
}
