package obvatia.bl.billing;

import obvatia.bl.POCodeDescription;

/**
 * The kind of an accounts-receivable transaction: 1 invoice, 2 credit note, 3 payment, 4 finance charge.
 */
public class ARTransactionType extends POCodeDescription {

	private static final long serialVersionUID = 1L;

	private int typeNumber;

	public int getTypeNumber() {
		return typeNumber;
	}

	public void setTypeNumber(int typeNumber) {
		this.typeNumber = typeNumber;
	}
}
