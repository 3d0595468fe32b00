/*
 * Adds a default Currency reference to the code-and-description base; it is null until set and
 * stored as given.
 */
package obvatia.bl.customer;

import obvatia.bl.POCodeDescription;

public class Country extends POCodeDescription {

	private static final long serialVersionUID = 1L;

	private Currency defaultCurrency;

	public Currency getDefaultCurrency() {
		return defaultCurrency;
	}

	public void setDefaultCurrency(Currency defaultCurrency) {
		this.defaultCurrency = defaultCurrency;
	}
}
