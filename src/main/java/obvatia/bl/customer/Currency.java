/*
 * Holds two decimal counts that both start at 2; decimals has a setter that accepts any int, and
 * invoiceAmountDecimals has none.
 */
package obvatia.bl.customer;

import obvatia.bl.POCodeDescription;

public class Currency extends POCodeDescription {

	private static final long serialVersionUID = 1L;

	private int decimals = 2;
	private int invoiceAmountDecimals = 2;

	public int getDecimals() {
		return decimals;
	}

	public void setDecimals(int decimals) {
		this.decimals = decimals;
	}

	public int getInvoiceAmountDecimals() {
		return invoiceAmountDecimals;
	}
}
