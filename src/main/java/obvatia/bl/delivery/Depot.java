/*
 * Stores a depot as a persistent record with a code and a free-text description. Neither value is
 * checked when it is set.
 */
package obvatia.bl.delivery;

import obvatia.bl.PersistentObject;

/**
 * The depot a route starts from.
 */
public class Depot extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;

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
}
