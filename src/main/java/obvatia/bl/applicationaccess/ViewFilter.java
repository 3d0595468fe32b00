package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/**
 * One condition of a saved view: a column, an operator (see ViewFilterTableModel.OperatorRBBtnGroup) and a value.
 */
public class ViewFilter extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private GridColumn gridColumn;
	private int operator;
	private String value;

	public GridColumn getGridColumn() {
		return gridColumn;
	}

	public void setGridColumn(GridColumn gridColumn) {
		this.gridColumn = gridColumn;
	}

	public int getOperator() {
		return operator;
	}

	public void setOperator(int operator) {
		this.operator = operator;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
