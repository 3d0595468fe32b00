package obvatia.bl.garment;

import obvatia.bl.PersistentObject;

/**
 * A batch of garments sorted together after the in-scan; closed when full. Status 0 open, 1 closed.
 */
public class GarmentBatch extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long garmentBatchNumber;
	private int status;

	public long getGarmentBatchNumber() {
		return garmentBatchNumber;
	}

	public void setGarmentBatchNumber(long garmentBatchNumber) {
		this.garmentBatchNumber = garmentBatchNumber;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
