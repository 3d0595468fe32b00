package obvatia.bl.contract;

import obvatia.bl.customer.GenericPrice;

/**
 * The price of an emblem of a contract's emblem template.
 */
public class ContractEmbTempLinePrice extends GenericPrice {

	private static final long serialVersionUID = 1L;

	private ContractEmbTempLine contractEmbTempLine;

	public void setContractEmbTempLine(ContractEmbTempLine contractEmbTempLine) {
		this.contractEmbTempLine = contractEmbTempLine;
	}
}
