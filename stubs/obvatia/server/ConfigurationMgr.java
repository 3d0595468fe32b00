/*
 * Stand-in for the application server's ConfigurationMgr: languages, workstations and other configuration.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;

public class ConfigurationMgr extends GenericMgr {

	public ConfigurationMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}
}
