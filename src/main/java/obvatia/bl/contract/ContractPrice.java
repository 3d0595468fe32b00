package obvatia.bl.contract;

import obvatia.bl.customer.GenericPrice;
import obvatia.bl.garment.ReasonCode;

/**
 * A price of a contract that its customers must charge (prep, cash delay or exchange charge).
 */
public class ContractPrice extends GenericPrice {

	private static final long serialVersionUID = 1L;

	private ReasonCode reasonCode;

	public ReasonCode getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(ReasonCode reasonCode) {
		this.reasonCode = reasonCode;
	}
}
