package obvatia.swing;

/**
 * A row of the sub-header of a printed grid: a label and up to two values.
 */
public class ABSPrintGridHeaderRow {

	private final String label;
	private final Object value1;
	private final Object value2;

	public ABSPrintGridHeaderRow(String label, Object value1) {
		this(label, value1, null);
	}

	public ABSPrintGridHeaderRow(String label, Object value1, Object value2) {
		this.label = label;
		this.value1 = value1;
		this.value2 = value2;
	}

	public String getLabel() {
		return label;
	}

	public Object getValue1() {
		return value1;
	}

	public Object getValue2() {
		return value2;
	}
}
