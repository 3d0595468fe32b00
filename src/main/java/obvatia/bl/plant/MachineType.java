/*
 * A machine type that carries only a description, which Machine refers to through its machinetype
 * field.
 */
package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

public class MachineType extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
