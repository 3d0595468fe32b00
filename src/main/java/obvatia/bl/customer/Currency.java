package obvatia.bl.customer;

import obvatia.bl.POCodeDescription;

public class Currency extends POCodeDescription {

	private static final long serialVersionUID = 1L;

	/** the number of decimals of the invoice amounts in this currency */
	private int invoiceAmountDecimals = 2;

	public int getInvoiceAmountDecimals() {
		return invoiceAmountDecimals;
	}

	public void setInvoiceAmountDecimals(int invoiceAmountDecimals) {
		this.invoiceAmountDecimals = invoiceAmountDecimals;
	}
}
