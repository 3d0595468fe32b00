/*
 * Stand-in for the application server's cache of the database settings, read from the system settings.
 */
package obvatia.server;

public class DatabaseSettingsCache {

	/**
	 * Whether a garment's ID is unique over all plants of the database (setting OVERALLUNIQUEGARMENTID).
	 */
	public boolean isDatabaseSettingsOverAllUniqueGarmentID() throws Exception {
		String value = AppServer.getInstance().getSetting("OVERALLUNIQUEGARMENTID");
		return "Y".equalsIgnoreCase(value) || "1".equals(value);
	}
}
