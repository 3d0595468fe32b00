package obvatia.bl;

/**
 * A status of the objects of a table (e.g. of the invoices, table "IN": 1 test invoice).
 */
public class Status extends POCodeDescription {

	private static final long serialVersionUID = 1L;

	private String tableName;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
}
