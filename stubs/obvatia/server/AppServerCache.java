/*
 * Stand-in for the application server's cache of code tables: the statuses of the tables, from the store.
 */
package obvatia.server;

import obvatia.bl.Status;
import obvatia.exceptions.ServerArchipelException;

import java.util.Locale;

public class AppServerCache {

	private final Store store;

	AppServerCache(Store store) {
		this.store = store;
	}

	/**
	 * The ID of the status with the code in the table (e.g. "IN", "1": the test invoice).
	 */
	public long getStatusID(String tableName, String code, Locale locale) throws ServerArchipelException {
		for (Status status : store.getAll(Status.class)) {
			if (tableName.equals(status.getTableName()) && code.equals(status.getCode())) {
				return status.getID();
			}
		}
		throw new ServerArchipelException("Unknown status " + tableName + " " + code);
	}
}
