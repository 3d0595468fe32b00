/*
 * Stand-in for the application server's ConfigurationMgr: languages, workstations and other configuration.
 */
package obvatia.server;

import obvatia.bl.POUpdateInfo;
import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.delivery.PackingNote;
import obvatia.bl.delivery.PackingNoteLine;
import obvatia.exceptions.ServerArchipelException;

public class ConfigurationMgr extends GenericMgr {

	public ConfigurationMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	/**
	 * Who changed the stored delivery note ("PACKINGNOTE") or line ("PACKINGNOTELINE") last, and when.
	 */
	public POUpdateInfo getPOUpdateInfo(String objectName, long id) throws ServerArchipelException {
		Class<? extends PersistentObject> type = "PACKINGNOTE".equals(objectName) ? PackingNote.class : PackingNoteLine.class;
		PersistentObject po = genericLoad(id, type);
		return new POUpdateInfo(po.getSystemUserID(), po.getTimestamp());
	}
}
