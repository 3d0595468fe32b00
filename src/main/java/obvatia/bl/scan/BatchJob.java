package obvatia.bl.scan;

import obvatia.bl.PersistentObject;
import obvatia.bl.plant.PlantDepartment;

/**
 * A batch job of a plant department (line): the items scanned in for it are processed together.
 */
public class BatchJob extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long batchNumber;
	private PlantDepartment plantDepartment;
	private boolean locked;

	public long getBatchNumber() {
		return batchNumber;
	}

	public void setBatchNumber(long batchNumber) {
		this.batchNumber = batchNumber;
	}

	public PlantDepartment getPlantDepartment() {
		return plantDepartment;
	}

	public void setPlantDepartment(PlantDepartment plantDepartment) {
		this.plantDepartment = plantDepartment;
	}

	/**
	 * Held by a scan screen that scans into it.
	 */
	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}
}
