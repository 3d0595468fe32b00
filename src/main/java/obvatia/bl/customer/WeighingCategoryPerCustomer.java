package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

import java.sql.Date;

/**
 * A weighing category of a customer; invoice method 2 and 4 charge the soiled weight.
 */
public class WeighingCategoryPerCustomer extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private Date dateActive;
	private int invoiceMethod;

	public Date getDateActive() {
		return dateActive;
	}

	public void setDateActive(Date dateActive) {
		this.dateActive = dateActive;
	}

	public int getInvoiceMethod() {
		return invoiceMethod;
	}
}
