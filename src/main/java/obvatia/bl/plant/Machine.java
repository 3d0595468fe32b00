/*
 * A plant machine, held as code, description, machine type and owning plant, with an active flag;
 * its display text joins code and description.
 */
package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

/**
 * A machine of a plant (washer, dryer, folder ...).
 */
public class Machine extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
	/**
	 * Starts true, so a new machine counts as active until setActive(false) is called.
	 */
	private boolean active = true;
	private MachineType machinetype;
	private Plant plant;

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

	public MachineType getMachinetype() {
		return machinetype;
	}

	public void setMachinetype(MachineType machinetype) {
		this.machinetype = machinetype;
	}

	public Plant getPlant() {
		return plant;
	}

	public void setPlant(Plant plant) {
		this.plant = plant;
	}

	@Override
	public String toString() {
		// Yields e.g. "W1 - Washer 1"; an unset part prints as "null".
		return code + " - " + description;
	}
}
