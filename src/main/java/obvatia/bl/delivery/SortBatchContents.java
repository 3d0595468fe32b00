package obvatia.bl.delivery;

import obvatia.bl.PersistentObject;

/**
 * An item sorted into a sort batch; status 1 for an item still to go out.
 */
public class SortBatchContents extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private SortBatch sortBatch;
	private long uniqueItemID;
	private int status;

	public SortBatch getSortBatch() {
		return sortBatch;
	}

	public long getUniqueItemID() {
		return uniqueItemID;
	}

	public int getStatus() {
		return status;
	}
}
