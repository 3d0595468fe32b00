/*
 * Extends the code-and-description base with a country and a customer link, both null until set
 * and stored by reference; nothing here makes them exclusive.
 */
package obvatia.bl.contract;

import obvatia.bl.POCodeDescription;
import obvatia.bl.customer.Country;
import obvatia.bl.customer.Customer;

/**
 * The agreement that groups contracts, of a country or a customer.
 */
public class MasterAgreement extends POCodeDescription {

	private static final long serialVersionUID = 1L;

	private Country country;
	private Customer customerLink;

	public Country getCountry() {
		return country;
	}

	public void setCountry(Country country) {
		this.country = country;
	}

	public Customer getCustomerLink() {
		return customerLink;
	}

	public void setCustomerLink(Customer customerLink) {
		this.customerLink = customerLink;
	}
}
