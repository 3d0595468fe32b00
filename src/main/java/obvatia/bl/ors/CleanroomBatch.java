package obvatia.bl.ors;

import obvatia.bl.PersistentObject;
import obvatia.bl.plant.MachineCompartment;
import obvatia.bl.product.TreatmentType;
import obvatia.bl.product.WashingProcess;

/**
 * A batch of cleanroom (or treatment) items washed together in a compartment of a machine with one washing process;
 * a repair batch takes items of any process and customer. Status 0 open, 1 closed.
 */
public class CleanroomBatch extends PersistentObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Whether a customer's items may go into the batch, or which dedication of the batch refuses them.
	 */
	public enum CustomerValidation {
		NO_ERROR, ERROR_FOR_MARKET_SEGMENT, ERROR_BATCH_DEDICATED_TO_ANOTHER_DEBTOR, ERROR_BATCH_DEDICATED_TO_ANOTHER_CUSTOMER,
		ERROR_BATCH_DEDICATED_TO_ANOTHER_DEPARTMENT, ERROR_BATCH_DEDICATED_TO_ANOTHER_CONSUMPTION_POINT,
		ERROR_BATCH_SELECTED_CUSTOMER_RESTRICTIVE_RULE
	}

	private long cleanRoomBatchNumber;
	private int status;
	private boolean repairBatch;
	private MachineCompartment machineCompartment;
	private WashingProcess washingProcess;
	private TreatmentType treatmentType;
	private long customerID = -1;

	public long getCleanRoomBatchNumber() {
		return cleanRoomBatchNumber;
	}

	public void setCleanRoomBatchNumber(long cleanRoomBatchNumber) {
		this.cleanRoomBatchNumber = cleanRoomBatchNumber;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isRepairBatch() {
		return repairBatch;
	}

	public MachineCompartment getMachineCompartment() {
		return machineCompartment;
	}

	public WashingProcess getWashingProcess() {
		return washingProcess;
	}

	public TreatmentType getTreatmentType() {
		return treatmentType;
	}

	public void setTreatmentType(TreatmentType treatmentType) {
		this.treatmentType = treatmentType;
	}

	/**
	 * The customer the batch is dedicated to; -1 for none.
	 */
	public long getCustomerID() {
		return customerID;
	}
}
