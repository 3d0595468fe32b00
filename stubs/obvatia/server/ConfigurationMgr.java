/*
 * Stand-in for the application server's ConfigurationMgr: languages, workstations and other configuration.
 */
package obvatia.server;

import obvatia.bl.POUpdateInfo;
import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.applicationaccess.Workstation;
import obvatia.bl.delivery.PackingNote;
import obvatia.bl.delivery.PackingNoteLine;
import obvatia.bl.plant.BusinessUnit;
import obvatia.exceptions.ServerArchipelException;

public class ConfigurationMgr extends GenericMgr {

	public ConfigurationMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	/**
	 * Opens the next in-scan batch of the business unit: its number is the current one plus one.
	 */
	public synchronized String getNextBatchNrInscan(long businessUnitID) throws ServerArchipelException {
		BusinessUnit bu = genericLoad(businessUnitID, BusinessUnit.class);
		String next = String.valueOf(Long.parseLong("0" + (bu.getCurrentBatchNo() == null ? "" : bu.getCurrentBatchNo())) + 1);
		bu.setCurrentBatchNo(next);
		store().put(bu);
		return next;
	}

	public Workstation getWorkstation(long workstationID) throws ServerArchipelException {
		return genericLoad(workstationID, Workstation.class);
	}

	/**
	 * Who changed the stored delivery note ("PACKINGNOTE") or line ("PACKINGNOTELINE") last, and when.
	 */
	public POUpdateInfo getPOUpdateInfo(String objectName, long id) throws ServerArchipelException {
		Class<? extends PersistentObject> type = "PACKINGNOTE".equals(objectName) ? PackingNote.class : PackingNoteLine.class;
		PersistentObject po = genericLoad(id, type);
		return new POUpdateInfo(po.getSystemUserID(), po.getTimestamp());
	}

	/**
	 * The short name of the company the server runs for (setting COMPANYCODE).
	 */
	public String getCompanyShortName() {
		return AppServer.getInstance().getSetting("COMPANYCODE");
	}
}
