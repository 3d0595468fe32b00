/*
 * A language with a code, a description and a flag for translating descriptions; Day.getCode
 * matches languages by ID, not by code.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

public class Language extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
	private boolean translateDescription;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isTranslateDescription() {
		return translateDescription;
	}

	public void setTranslateDescription(boolean translateDescription) {
		this.translateDescription = translateDescription;
	}

	@Override
	public String toString() {
		// Falls back to the code when no description is set; when both are null it returns null.
		return description == null ? code : description;
	}
}
