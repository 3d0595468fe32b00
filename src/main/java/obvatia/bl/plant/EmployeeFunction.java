/*
 * Holds a persisted code, description and active flag; a new instance starts active, and its text
 * form is the description alone.
 */
package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

public class EmployeeFunction extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
	private boolean active = true;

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

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	@Override
	public String toString() {
		// Shows the description without the code, so a null description yields null.
		return description;
	}
}
