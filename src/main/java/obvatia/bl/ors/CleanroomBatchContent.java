/*
 * Records one item placed in a cleanroom batch, its weight and the customer container it goes in.
 * The item and the batch are both held as numeric IDs, and the accessors check nothing.
 */
package obvatia.bl.ors;

import obvatia.bl.PersistentObject;

/**
 * An item scanned into a cleanroom batch, with its weight and the container it goes in.
 */
public class CleanroomBatchContent extends PersistentObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds the batch's number as a long, not a CleanroomBatch object, so code that needs the
	 * batch itself must look it up by this value.
	 */
	private long cleanroomBatch;
	private long uniqueItemID;
	/**
	 * Stored as given, with no unit or range check; it starts at 0.0 until set.
	 */
	private double weight;
	private String customerContainer;

	public long getCleanroomBatch() {
		return cleanroomBatch;
	}

	public void setCleanroomBatch(long cleanroomBatch) {
		this.cleanroomBatch = cleanroomBatch;
	}

	public long getUniqueItemID() {
		return uniqueItemID;
	}

	public void setUniqueItemID(long uniqueItemID) {
		this.uniqueItemID = uniqueItemID;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public String getCustomerContainer() {
		return customerContainer;
	}

	public void setCustomerContainer(String customerContainer) {
		this.customerContainer = customerContainer;
	}
}
