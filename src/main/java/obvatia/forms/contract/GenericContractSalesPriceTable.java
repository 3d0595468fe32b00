/*
 * Shows and edits contract sales prices, built on the generic price table. It shows model column 9
 * as the third visible column and adds model column 10 at the end. Its table model fills the size
 * billing group column with the group's description. Toggling the "only active" checkbox stores
 * the flag on the field, then hands the field's full price list back to it. Before the inherited
 * row checks run, at least one price must have volume 1. Every delete is allowed.
 */
package obvatia.forms.contract;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.GeneralSalesPrice;
import obvatia.bl.customer.GenericPrice;
import obvatia.forms.JABSDialog;
import obvatia.models.customer.GenericSalesPriceTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSCollectionsUtils;
import obvatia.util.ABSResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class GenericContractSalesPriceTable extends GenericPriceTable {

	protected GenericContractSalesPriceTable(DTODialogInfo dialogInfo, JABSDialog f, JGenericContractPriceField field) {
		super(dialogInfo, f, field);
		table.setNextRowOnEnter(true);
	}

	@Override
	protected void createAddToolPanel() {
		res = ABSResourceBundle.getBundle("Prices_Res");

		addToolPanel = new JPanel();
		cbOnlyShowActive = new JCheckBox(res.getString("lblOnly_active"));
		// The active-only flag is written to the field before setDataArray receives the field's
		// full price list, so the reload runs with the new checkbox state.
		cbOnlyShowActive.addItemListener(ie -> {
			field.setOnlyActivePrice(cbOnlyShowActive.isSelected());
			field.setDataArray(field.getAllCustomerPrices());
		});
		addToolPanel.add(cbOnlyShowActive);
	}

	@Override
	public TableColumnModel initTableColumnModel() {
		// View order differs from model order: model column 9 sits third, between model columns 1
		// and 2, and model column 10 comes last, so the view shows 11 columns.
		TableColumnModel tcm = new DefaultTableColumnModel();
		tcm.addColumn(new TableColumn(0, 100));
		tcm.addColumn(new TableColumn(1, 100));
		tcm.addColumn(new TableColumn(9, 100));
		tcm.addColumn(new TableColumn(2, 100));
		tcm.addColumn(new TableColumn(3, 150));
		tcm.addColumn(new TableColumn(4, 135));
		tcm.addColumn(new TableColumn(5, 150));
		tcm.addColumn(new TableColumn(6, 130));
		tcm.addColumn(new TableColumn(7, 135));
		tcm.addColumn(new TableColumn(8, 210));
		tcm.addColumn(new TableColumn(10, 150));
		return tcm;
	}

	@Override
	public IABSTableModel initTableModel(int priceType) {
		return new GenericSalesPriceTableModel(getDialogInfo(), field, priceType) {

			@Override
			protected String getValueForSizeBillingGroup(GenericPrice genericprice) {
				// Returns null when the price is not a GeneralSalesPrice or has no size billing
				// group, so such rows show nothing in that column.
				if (genericprice instanceof GeneralSalesPrice && ((GeneralSalesPrice) genericprice).getSizeBillingGroup() != null) {
					return ((GeneralSalesPrice) genericprice).getSizeBillingGroup().getDescription();
				}
				return null;
			}
		};
	}

	@Override
	public boolean validateRows() {
		// An empty price list passes without any checks, including the inherited ones.
		if (ABSCollectionsUtils.isEmpty(field.getAllCustomerPrices())) {
			return true;
		}

		// The check covers the field's whole price list, not only the visible rows. If no price
		// has volume 1, an error is shown, the field is refreshed and validation stops before
		// super.validateRows.
		if (!field.getAllCustomerPrices().stream().anyMatch(gp -> gp.getVolume() == 1)) {
			JOptionPane.showMessageDialog(this, res.getString("noPriceForVolume1"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
			field.refresh();
			return false;
		}

		return super.validateRows();
	}

	/**
	 * Has no conditions, so validateDelete always returns true.
	 */
	private boolean checkTableRows() {
		return true;
	}

	/**
	 * Deleting rows is always allowed.
	 */
	@Override
	public boolean validateDelete() {
		return checkTableRows();
	}

}
