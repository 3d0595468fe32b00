/*
 * Stand-in for the application server's OrsMgr: the cleanroom batches, computed on the store.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.ors.CleanroomBatch;
import obvatia.bl.ors.CleanroomBatchContent;
import obvatia.bl.plant.MachineCompartment;
import obvatia.dto.DTODouble;
import obvatia.exceptions.ServerArchipelException;

import java.util.List;
import java.util.stream.Collectors;

public class OrsMgr extends GenericMgr {

	public OrsMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	private List<CleanroomBatchContent> contents(long batchID) {
		return store().getAll(CleanroomBatchContent.class).stream().filter(c -> c.getCleanroomBatch() == batchID)
				.collect(Collectors.toList());
	}

	/**
	 * The load of the compartment (number), the weight in the batch (number2), its items (ID) and the compartment's
	 * colour (name).
	 */
	public DTODouble getMaxAndCurrentWeight(long batchID, long compartmentID) throws ServerArchipelException {
		MachineCompartment compartment = genericLoad(compartmentID, MachineCompartment.class);
		List<CleanroomBatchContent> contents = contents(batchID);
		return new DTODouble(contents.size(), compartment.getMaxLoad(),
				contents.stream().mapToDouble(CleanroomBatchContent::getWeight).sum(), compartment.getColor());
	}

	/**
	 * 1 for a batch dedicated to a customer (each scan is checked against it), else 0.
	 */
	public int getOwnBatchLevelForCleanroomBatchID(long batchID) throws ServerArchipelException {
		return genericLoad(batchID, CleanroomBatch.class).getCustomerID() > 0 ? 1 : 0;
	}

	/**
	 * A washing process stands in for the batch's only when it is the same.
	 */
	public boolean isWashingProcesAlternative(String itemWashingProcess, String batchWashingProcess) throws ServerArchipelException {
		return itemWashingProcess != null && itemWashingProcess.equals(batchWashingProcess);
	}

	public CleanroomBatch.CustomerValidation validateCustomerForCleanroomBatch(long customerID, long departmentID,
			long distributionPointID, long batchID, int ownBatchLevel) throws ServerArchipelException {
		CleanroomBatch batch = genericLoad(batchID, CleanroomBatch.class);
		return batch.getCustomerID() > 0 && batch.getCustomerID() != customerID
				? CleanroomBatch.CustomerValidation.ERROR_BATCH_DEDICATED_TO_ANOTHER_CUSTOMER
				: CleanroomBatch.CustomerValidation.NO_ERROR;
	}

	/**
	 * Whether containers were picked up at the consumption point on the date; none are recorded here.
	 */
	public boolean existsPickUpContainersForThisDateAndCustomer(long date, long distributionPointID) throws ServerArchipelException {
		return false;
	}

	/**
	 * The sterilization date already given for the wearer's items in the batch; 0 when the user must give it.
	 */
	public long getSterilizationDateIfRequired(long batchID, long wearerConsID) throws ServerArchipelException {
		genericLoad(batchID, CleanroomBatch.class);
		return 0;
	}
}
