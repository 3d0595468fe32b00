package obvatia.bl.contract;

import obvatia.bl.garment.EmblemTemplateLine;

/**
 * An emblem of an emblem template of a contract.
 */
public class ContractEmbTempLine extends EmblemTemplateLine {

	private static final long serialVersionUID = 1L;

	private ContractEmbTemp contractEmbTemp;

	public ContractEmbTemp getContractEmbTemp() {
		return contractEmbTemp;
	}

	public void setContractEmbTemp(ContractEmbTemp contractEmbTemp) {
		this.contractEmbTemp = contractEmbTemp;
	}
}
