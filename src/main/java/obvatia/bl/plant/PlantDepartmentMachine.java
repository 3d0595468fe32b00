package obvatia.bl.plant;

import obvatia.bl.IPOChild;
import obvatia.bl.PersistentObject;

/**
 * A machine of a plant department, saved with the department.
 */
public class PlantDepartmentMachine extends PersistentObject implements IPOChild {

	private static final long serialVersionUID = 1L;

	private Machine machine;

	public PlantDepartmentMachine() {
	}

	public PlantDepartmentMachine(Machine machine) {
		this.machine = machine;
	}

	public Machine getMachine() {
		return machine;
	}
}
