/*
 * Adds one InvoiceFrequency reference to the code-and-description base; it is null until set, and
 * the setter stores whatever it gets, null included.
 */
package obvatia.bl.customer;

import obvatia.bl.POCodeDescription;
import obvatia.bl.billing.InvoiceFrequency;

/**
 * A cluster of customers invoiced together, per invoice frequency.
 */
public class Cluster extends POCodeDescription {

	private static final long serialVersionUID = 1L;

	private InvoiceFrequency invoiceFrequency;

	public InvoiceFrequency getInvoiceFrequency() {
		return invoiceFrequency;
	}

	public void setInvoiceFrequency(InvoiceFrequency invoiceFrequency) {
		this.invoiceFrequency = invoiceFrequency;
	}
}
