/*
 * Holds one tax area identifier as text, separate from the persistent ID.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

public class TaxArea extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String taxAreaID;

	public String getTaxAreaID() {
		return taxAreaID;
	}

	public void setTaxAreaID(String taxAreaID) {
		this.taxAreaID = taxAreaID;
	}
}
