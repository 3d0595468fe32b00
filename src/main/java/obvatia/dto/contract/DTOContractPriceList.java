package obvatia.dto.contract;

import java.io.Serializable;
import java.sql.Date;

/**
 * The price list of a contract with its end and the end of the contract.
 */
public class DTOContractPriceList implements Serializable {

	private static final long serialVersionUID = 1L;

	private long cplID;
	private Date cplEndDate;
	private Date contractEndDate;

	public long getCplID() {
		return cplID;
	}

	public void setCplID(long cplID) {
		this.cplID = cplID;
	}

	public Date getCplEndDate() {
		return cplEndDate;
	}

	public void setCplEndDate(Date cplEndDate) {
		this.cplEndDate = cplEndDate;
	}

	public Date getContractEndDate() {
		return contractEndDate;
	}

	public void setContractEndDate(Date contractEndDate) {
		this.contractEndDate = contractEndDate;
	}
}
