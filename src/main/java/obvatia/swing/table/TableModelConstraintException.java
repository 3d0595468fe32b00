package obvatia.swing.table;

/**
 * A row that a table model refuses (e.g. a duplicate).
 */
public class TableModelConstraintException extends Exception {

	private static final long serialVersionUID = 1L;

	public TableModelConstraintException(String message) {
		super(message);
	}
}
