package obvatia.models.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.CustomerSalesPrice;
import obvatia.bl.customer.GenericPrice;
import obvatia.forms.customer.JGenericPriceField;

/**
 * The sales prices of a price field: a price per volume (column 9) and size billing group (column 10).
 */
public class GenericSalesPriceTableModel extends GenericPriceTableModel {

	private static final long serialVersionUID = 1L;

	/**
	 * @param field the price field; the table may create the model before it knows its field
	 */
	public GenericSalesPriceTableModel(DTODialogInfo dialogInfo, JGenericPriceField field, int priceType) {
		super(dialogInfo, priceType);
	}

	@Override
	public int getColumnCount() {
		return 11;
	}

	@Override
	public String getColumnName(int column) {
		return super.getColumnName(column == 9 ? 10 : column == 10 ? 11 : column);
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return column == 9 ? Integer.class : super.getColumnClass(column);
	}

	@Override
	public boolean isColumnSuposeToShow(int column) {
		return column >= 9 || super.isColumnSuposeToShow(column);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return super.isCellEditable(row, column == 9 ? 1 : column);
	}

	@Override
	public Object getValueAt(int row, int column) {
		GenericPrice price = (GenericPrice) getObjectAt(row);
		if (column == 9) {
			return price.getVolume();
		}
		return column == 10 ? getValueForSizeBillingGroup(price) : super.getValueAt(row, column);
	}

	protected String getValueForSizeBillingGroup(GenericPrice price) {
		if (price instanceof CustomerSalesPrice && ((CustomerSalesPrice) price).getSizeBillingGroup() != null) {
			return ((CustomerSalesPrice) price).getSizeBillingGroup().getDescription();
		}
		return null;
	}
}
