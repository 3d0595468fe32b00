/*
 * A plant identified by code and name, with its language and country; the name is its display text
 * and also its description in any language.
 */
package obvatia.bl.plant;

import obvatia.bl.MLDescription;
import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Country;
import obvatia.bl.customer.Language;

public class Plant extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String name;
	private Language language;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Language getLanguage() {
		return language;
	}

	public void setLanguage(Language language) {
		this.language = language;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * The plant's name as its description in the given language.
	 */
	public MLDescription getDescription(Language language) {
		// Builds a new MLDescription on each call from the given language and the plant's name, so
		// the text is the same whatever language is passed.
		return new MLDescription(language, name);
	}

	private Country country;

	public Country getCountry() {
		return country;
	}

	public void setCountry(Country country) {
		this.country = country;
	}
}
