/*
 * Records a customer's rent-free period as a start date, an end date and a free-text reason, with
 * plain accessors.
 */
package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;

import java.sql.Date;

/**
 * A period in which the customer pays no garment rent.
 */
public class TemporaryGarmentRentStop extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private Customer customer;
	/**
	 * No check keeps the start date before the end date or either date non-null. Whether the
	 * period includes its end date is decided by the code that reads it.
	 */
	private Date startDate;
	private Date endDate;
	private String reason;

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
