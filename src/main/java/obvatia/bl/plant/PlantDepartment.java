/*
 * A plant department with code, description, plant and the list of machines assigned to it, shown
 * as code and description.
 */
package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A department of a plant with its machines.
 */
public class PlantDepartment extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
	private Plant plant;
	private ArrayList<PlantDepartmentMachine> machines = new ArrayList<>();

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

	public Plant getPlant() {
		return plant;
	}

	public void setPlant(Plant plant) {
		this.plant = plant;
	}

	/**
	 * Returns the live list, so adding to or removing from it changes the department directly.
	 */
	public List<PlantDepartmentMachine> getMachines() {
		return machines;
	}

	public void setMachines(List<PlantDepartmentMachine> machines) {
		// Copies the given list, so later changes to the caller's list do not reach the
		// department; a null list throws NullPointerException.
		this.machines = new ArrayList<>(machines);
	}

	@Override
	public String toString() {
		return code + " - " + description;
	}
}
