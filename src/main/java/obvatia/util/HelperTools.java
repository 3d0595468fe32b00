package obvatia.util;

/**
 * Conversions between the client's and the database's types.
 */
public class HelperTools {

	private HelperTools() {
	}

	public static java.sql.Date util2SQLDate(java.util.Date date) {
		return date == null ? null : new java.sql.Date(date.getTime());
	}
}
