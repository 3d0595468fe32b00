/*
 * Stand-in for the application server's ConfigurationMgr: languages, workstations and other configuration.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;

public class ConfigurationMgr extends GenericMgr {

	public ConfigurationMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	/**
	 * The short name of the company the server runs for (setting COMPANYCODE).
	 */
	public String getCompanyShortName() {
		return AppServer.getInstance().getSetting("COMPANYCODE");
	}
}
