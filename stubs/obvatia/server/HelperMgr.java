/*
 * Stand-in for the application server's HelperMgr.
 */
package obvatia.server;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.applicationaccess.Dialogs;
import obvatia.bl.customer.CommunicationMethod;
import obvatia.bl.plant.Employee;
import obvatia.exceptions.ExhaustedResultSetException;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

import java.util.Locale;
import java.util.Map;

public class HelperMgr extends GenericMgr {

	/** The database tables the client looks IDs up in, with the class of their rows. */
	private static final Map<String, Class<? extends PersistentObject>> TABLES = Map.of("EMPLOYEE", Employee.class,
			"DIALOGS", Dialogs.class);

	public HelperMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	/**
	 * The ID of the row of the table whose column has the value.
	 */
	public long getIDByCode(String table, String idColumn, String column, Object value) throws ServerArchipelException {
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition(column, 1, value, 9);
		return getIDByCriteria(table, sc);
	}

	/**
	 * The ID of the row of the table whose two columns have the values.
	 */
	public long getIDByCode(String table, String idColumn, String column1, Object value1, String column2, Object value2)
			throws ServerArchipelException {
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition(column1, 1, value1, 9);
		sc.addCondition(column2, 1, value2, 9);
		return getIDByCriteria(table, sc);
	}

	private long getIDByCriteria(String table, SelectionCriteria sc) throws ServerArchipelException {
		Class<? extends PersistentObject> type = TABLES.get(table);
		if (type != null) {
			for (Object row : genericGetAll(sc, type)) {
				return ((PersistentObject) row).getID();
			}
		}
		throw new ExhaustedResultSetException("No row in " + table + " for " + sc);
	}

	/**
	 * The ID of the row of the code table that new objects get by default.
	 */
	public long getDefaultForTable(String table, Locale locale) throws ServerArchipelException {
		if ("COMMUNICATIONMETHOD".equals(table)) {
			for (CommunicationMethod method : store().getAll(CommunicationMethod.class)) {
				if (method.isDefaultValue()) {
					return method.getID();
				}
			}
		}
		throw new ExhaustedResultSetException("No default in " + table);
	}
}
