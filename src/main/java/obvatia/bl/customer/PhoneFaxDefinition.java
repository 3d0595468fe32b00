/*
 * Holds a country with a national and an international mask string, both kept as plain text
 * exactly as given; nothing here applies or validates the masks, and only these two masks are
 * stored.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * The phone and fax masks of a country.
 */
public class PhoneFaxDefinition extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private Country country;
	private String nationalPhoneNoMask;
	private String internationalPhoneMask;

	public Country getCountry() {
		return country;
	}

	public void setCountry(Country country) {
		this.country = country;
	}

	public String getNationalPhoneNoMask() {
		return nationalPhoneNoMask;
	}

	public void setNationalPhoneNoMask(String nationalPhoneNoMask) {
		this.nationalPhoneNoMask = nationalPhoneNoMask;
	}

	public String getInternationalPhoneMask() {
		return internationalPhoneMask;
	}

	public void setInternationalPhoneMask(String internationalPhoneMask) {
		this.internationalPhoneMask = internationalPhoneMask;
	}
}
