/*
 * Stand-in for the application server's PlantMgr: plants and their departments with their machines.
 */
package obvatia.server;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.plant.PlantDepartment;
import obvatia.exceptions.ServerArchipelException;

public class PlantMgr extends GenericMgr {

	public PlantMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	/**
	 * A plant department is saved with its machines as their flags say.
	 */
	@Override
	public void genericUpdate(PersistentObject po) throws ServerArchipelException {
		if (po instanceof PlantDepartment) {
			PlantDepartment department = Store.copy((PlantDepartment) po);
			department.setMachines(savedChildren(department.getMachines()));
			po = department;
		}
		super.genericUpdate(po);
	}
}
