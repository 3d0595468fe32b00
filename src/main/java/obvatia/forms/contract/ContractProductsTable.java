/*
 * Grid of the ContractProductBilling rows of the contract picked in a combo box above it. The
 * combo box is built in createAddToolPanel, and each selection reloads the grid through populate,
 * which reaches getCollection; with no contract picked the grid is empty. The model shows product,
 * size code, active date and inactive date. Modify opens a ContractProductDialog on the grid's own
 * model, which shows the row in a JContractProduct.
 */
package obvatia.forms.contract;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.contract.Contract;
import obvatia.bl.contract.ContractProductBilling;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSLabel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JPanel;

/**
 * The products of the contract picked above the grid; Modify opens a product with its prices.
 */
public class ContractProductsTable extends JABSTablePanel {

	private static final long serialVersionUID = 1L;

	/**
	 * The column keys serve as the column titles from the resource bundle, and their order must
	 * match the values array in getValueAt.
	 */
	private static final String[] COLUMNS = { "colProduct", "colSize", "colDateActive", "colDateInactive" };

	private ContractComboBox cmbContract;

	public ContractProductsTable(DTODialogInfo dialogInfo) {
		super(dialogInfo, true, CONFIG_MODIFY);
		setTitle(ABSResourceBundle.getBundle("ContractComponents_Res").getString("titleContractProducts"));
	}

	@Override
	protected void createAddToolPanel() {
		addToolPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		cmbContract = ContractComboBox.createComboBox(getDialogInfo());
		cmbContract.setName("cmbContract");
		// The criteria passed to populate go unused, because getCollection reads the contract from
		// the combo box itself.
		cmbContract.addActionListener(e -> populate(null));
		addToolPanel.add(new JABSLabel(ABSResourceBundle.getBundle("ContractComponents_Res").getString("lblContract2")));
		addToolPanel.add(cmbContract);
	}

	@Override
	protected IABSTableModel initTableModel() {
		return new ABSPOTableModel<ContractProductBilling>() {

			private static final long serialVersionUID = 1L;

			@Override
			public int getColumnCount() {
				return COLUMNS.length;
			}

			@Override
			public String getColumnName(int column) {
				return ABSResourceBundle.getBundle("ContractComponents_Res").getString(COLUMNS[column]);
			}

			@Override
			public Object getValueAt(int row, int column) {
				ContractProductBilling product = (ContractProductBilling) getObjectAt(row);
				// The values are built in COLUMNS order. For example, column 2 returns the active
				// date and column 3 the inactive date.
				Object[] values = { product.getProduct(), product.getSizeDefinition().getCode(), product.getDateActive(), product.getDateInactive() };
				return values[column];
			}
		};
	}

	@Override
	public Collection getCollection(SelectionCriteria sc) throws Exception {
		// This relies on createAddToolPanel having already created cmbContract.
		Contract contract = (Contract) cmbContract.getSelectedItem();
		if (contract == null) {
			// With no contract picked, an empty list clears the grid instead of querying.
			return new ArrayList();
		}
		SelectionCriteria products = new SelectionCriteria();
		// Filters the rows on the contract_id column with the ID of the picked contract.
		products.addCondition("contract_id", 1, contract.getID(), 9);
		return ProxyAppServer.getInstance().getContractMgr(getDialogInfo()).genericGetAll(products, ContractProductBilling.class);
	}

	@Override
	protected DataEntryFormIC createDataEntryDialog() throws Exception {
		// The dialog gets the same tableModel, so it moves through the same rows as the grid.
		return new ContractProductDialog(getDialogInfo(), getAccessLevel(), tableModel);
	}

	/**
	 * The window of a product of a contract.
	 */
	public static class ContractProductDialog extends JDataEntryDialog {

		private static final long serialVersionUID = 1L;

		public ContractProductDialog(DTODialogInfo dialogInfo, int accessLevel, IABSTableModel model) throws Exception {
			super(dialogInfo, accessLevel, model, false);
			setTitleForm(ABSResourceBundle.getBundle("ContractComponents_Res").getString("titleContractProduct"));
		}

		@Override
		protected JABSPresentationObject createPresentationObject() {
			return new JContractProduct(getDialogInfo());
		}
	}
}
