/*
 * Stand-in for the application server's PlantMgr: plants and their departments with their machines.
 */
package obvatia.server;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.billing.InvoiceFrequency;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.Employee;
import obvatia.bl.plant.Plant;
import obvatia.bl.plant.PlantDepartment;
import obvatia.exceptions.ServerArchipelException;

public class PlantMgr extends GenericMgr {

	public PlantMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	/**
	 * The plant of another employee (not excludeEmployeeID) with the number and the workspot, in the plant or, for
	 * plant -1, in any plant; null when there is none.
	 */
	public Plant getPlantForEmployeeAndWorkspot(long plantID, long employeeNumber, int workspot, long excludeEmployeeID) {
		for (Employee e : store().getAll(Employee.class)) {
			if (e.getID() != excludeEmployeeID && e.getEmployeeNumber() == employeeNumber && e.getWorkspot() == workspot
					&& e.getPlant() != null && (plantID == -1 || e.getPlant().getID() == plantID)) {
				return e.getPlant();
			}
		}
		return null;
	}

	/**
	 * Whether the employee drives a route that is not settled yet.
	 */
	public boolean isDriverForUnsettledRoute(long employeeID) {
		return store().getAll(RouteControl.class).stream().anyMatch(rc -> rc.getSettlementstatus() == 1
				&& rc.getDriver() != null && rc.getDriver().getID() == employeeID);
	}

	public boolean isDefinedInvoiceFrequencyMontlyWithCoefficient(long plantID) {
		return store().getAll(InvoiceFrequency.class).stream().anyMatch(f -> f.isMonthlyWithCoefficient()
				&& f.getPlant() != null && f.getPlant().getID() == plantID);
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

	public BusinessUnit getBusinessUnitInfo(long businessUnitID) throws ServerArchipelException {
		return genericLoad(businessUnitID, BusinessUnit.class);
	}
}
