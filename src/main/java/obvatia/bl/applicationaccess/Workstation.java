package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/**
 * The workstation the client runs on, with its own settings (printers of the reports, devices).
 */
public class Workstation extends PersistentObject {

	private static final long serialVersionUID = 1L;
}
