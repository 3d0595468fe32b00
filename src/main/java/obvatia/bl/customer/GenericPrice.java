package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

import java.sql.Date;

/**
 * A price valid from its start date until the next price of the same list starts.
 */
public class GenericPrice extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private double price;
	private Date startDate;

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
}
