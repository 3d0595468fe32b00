/*
 * A business unit of a plant, held as a code, a description and its plant, plus the number of the
 * in-scan batch it currently scans into; the text shown for it is its description alone.
 */
package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

public class BusinessUnit extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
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

	public Plant getPlant() {
		return plant;
	}

	public void setPlant(Plant plant) {
		this.plant = plant;
	}

	@Override
	public String toString() {
		return description;
	}

	private String currentBatchNo;

	public BusinessUnit() {
	}

	/**
	 * Builds a reference that carries only the ID, with code, description, plant and batch number
	 * left null.
	 */
	public BusinessUnit(long id) {
		setID(id);
	}

	/**
	 * The number of the in-scan batch the business unit scans into now.
	 */
	public String getCurrentBatchNo() {
		return currentBatchNo;
	}

	public void setCurrentBatchNo(String currentBatchNo) {
		this.currentBatchNo = currentBatchNo;
	}
}
