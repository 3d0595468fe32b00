package obvatia.bl.scan.tubsorting;

import obvatia.bl.PersistentObject;

/**
 * A tub at a sorting workstation into which the scanned items of one sorting rule go, up to the rule's weight.
 * Status 0 free, 1 in use, 2 closed.
 */
public class SortTub extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long tubNumber;
	private int status;
	private SortingRule sortingRule;
	private double weight;
	private long workstationID;

	public long getTubNumber() {
		return tubNumber;
	}

	public void setTubNumber(long tubNumber) {
		this.tubNumber = tubNumber;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public SortingRule getSortingRule() {
		return sortingRule;
	}

	public void setSortingRule(SortingRule sortingRule) {
		this.sortingRule = sortingRule;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public long getWorkstationID() {
		return workstationID;
	}

	public void setWorkstationID(long workstationID) {
		this.workstationID = workstationID;
	}
}
