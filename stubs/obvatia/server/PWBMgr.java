/*
 * Stand-in for the application server's PWBMgr.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.pwb.TouchScreenPage;
import obvatia.exceptions.ServerArchipelException;

public class PWBMgr extends GenericMgr {

	public PWBMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	/**
	 * Whether a touch-screen page is defined for the application (2: the soil count entry).
	 */
	public boolean existsTouchScreenPageForApplication(int application) throws ServerArchipelException {
		return store().getAll(TouchScreenPage.class).stream().anyMatch(p -> p.getApplication() == application);
	}
}
