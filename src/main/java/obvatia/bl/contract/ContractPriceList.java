/*
 * A contract's price list, keyed by the contract's bare ID rather than a Contract object, with a
 * price type and an end date. All three fields are stored unchecked.
 */
package obvatia.bl.contract;

import obvatia.bl.PersistentObject;

import java.sql.Date;

/**
 * The price list of a contract; it ends on its end date.
 */
public class ContractPriceList extends PersistentObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A plain number, not a link. It reads 0 until set.
	 */
	private long contractID;
	/**
	 * Any int is accepted, since the setter does no range check.
	 */
	private int priceType;
	private Date endDate;

	public long getContractID() {
		return contractID;
	}

	public void setContractID(long contractID) {
		this.contractID = contractID;
	}

	public int getPriceType() {
		return priceType;
	}

	public void setPriceType(int priceType) {
		this.priceType = priceType;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
