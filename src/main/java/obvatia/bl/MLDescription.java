/*
 * Pairs one language with one text; POCodeMLDescription keeps a list of these and finds or
 * replaces an entry by the ID of its language.
 */
package obvatia.bl;

import obvatia.bl.customer.Language;

import java.io.Serializable;

/**
 * The description of a business object in one language.
 */
public class MLDescription implements Serializable {

	private static final long serialVersionUID = 1L;

	private Language language;
	private String description;

	public MLDescription(Language language, String description) {
		this.language = language;
		this.description = description;
	}

	public Language getLanguage() {
		return language;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		// A null text shows as an empty string rather than "null".
		return description == null ? "" : description;
	}
}
