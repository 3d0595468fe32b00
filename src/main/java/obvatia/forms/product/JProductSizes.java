/*
 * Edits the sizes of one product. Choosing a product in the combo loads it through load, and
 * mapObjectToScreen hands the product and its sizes to the table model. After edits,
 * mapScreenToObject writes the table rows back as the product's sizes, and store updates the
 * product on the server and reloads it. The table model is built with flags read once from the
 * server's modules and settings, and the only-active check box filters its rows. enableKeyFields
 * switches between choosing a product and editing its sizes, never allowing both.
 */
package obvatia.forms.product;

import obvatia.bl.ABSModules;
import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.product.Product;
import obvatia.models.product.ProductSizeDefinitionTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTable;
import obvatia.swing.button.JABSButton;
import obvatia.swing.table.NumberCellEditor;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The sizes of a product: the product is chosen above, its sizes are edited in the grid below after Modify and
 * saved with the product.
 */
public class JProductSizes extends JABSPresentationObject {

	private static final long serialVersionUID = 1L;

	private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("Product_Res");

	ProductComboBox cmbProduct;
	JABSCheckBox cbOnlyActive;
	JABSButton btnRemoveSize;
	JABSTable sizesTable;
	private ProductSizeDefinitionTableModel sizesModel;

	public JProductSizes(DTODialogInfo dialogInfo) {
		super(dialogInfo);
		// An empty product serves as current object until one is chosen in the combo.
		setCurrentObject(new Product());
	}

	@Override
	protected void jbInit() throws Exception {
		ProxyAppServer server = ProxyAppServer.getInstance();
		cmbProduct = ProductComboBox.createComboBox(getDialogInfo());
		cmbProduct.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		cmbProduct.addActionListener(e -> actionProductChanged());
		JLabel lblProduct = new JLabel(res.getString("lblProduct_Text"));
		lblProduct.setLabelFor(cmbProduct);
		cbOnlyActive = new JABSCheckBox(res.getString("lblOnly_active"));
		// The lambda reads sizesModel only when clicked, so it does not matter that the model is
		// created further down.
		cbOnlyActive.addActionListener(e -> sizesModel.setShowOnlyActive(cbOnlyActive.isSelected()));
		btnRemoveSize = new JABSButton(false);
		btnRemoveSize.setText(res.getString("btnRemoveSize"));
		btnRemoveSize.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/No.gif"));
		btnRemoveSize.setName("btnRemoveSize");
		btnRemoveSize.addActionListener(e -> actionRemoveSize());

		// The module flags and both settings are read once while the form is built, so a change to
		// them takes effect only when the form is built again. Each setting counts as on only when
		// its integer value is exactly 1.
		sizesModel = new ProductSizeDefinitionTableModel(getDialogInfo(), server.hasModule(ABSModules.AMTSORT),
				server.hasModule(ABSModules.BDE), server.hasModule(ABSModules.LST), server.hasModule(ABSModules.CENTRALSTOCK),
				server.getIntegerSettingValue("ALLOWALTERNATIVESIZES") == 1, server.getIntegerSettingValue("ALLOWDEACTIVATESIZE") == 1);
		sizesTable = new JABSTable(sizesModel, null);
		// The column index 4 depends on the model's column order; if the model's columns move,
		// this editor ends up on a different column.
		sizesTable.setCellEditor(4, NumberCellEditor.createNumberCellEditor(6, true));
		JScrollPane scrollPane = new JScrollPane(sizesTable);
		scrollPane.setPreferredSize(new Dimension(1100, 250));

		ABSGridBagPanel selectionPanel = new ABSGridBagPanel(getDialogInfo());
		selectionPanel.addComponent(lblProduct, 0, 0);
		selectionPanel.addComponent(cmbProduct, 0, 1);
		selectionPanel.addComponent(cbOnlyActive, 0, 2);
		selectionPanel.addComponent(btnRemoveSize, 0, 3);
		JPanel north = new JPanel(new BorderLayout());
		north.add(selectionPanel, BorderLayout.WEST);
		setLayout(new BorderLayout());
		add(north, BorderLayout.NORTH);
		add(scrollPane, BorderLayout.CENTER);
	}

	private void actionProductChanged() {
		Product product = (Product) cmbProduct.getSelectedItem();
		if (product == null) {
			return;
		}
		loadAndShow(product.getID());
	}

	/**
	 * Loads the product with its sizes and makes it the current object.
	 */
	@Override
	public PersistentObject load(long id) throws Exception {
		// The field is assigned directly as well as returned, so store can pass the result to
		// setCurrentObject.
		currentObject = (Product) ProxyAppServer.getInstance().getProductMgr(getDialogInfo()).genericLoad(id, Product.class);
		return currentObject;
	}

	/**
	 * Saves the product with its sizes and shows them as saved.
	 */
	@Override
	public void store() throws Exception {
		ProxyAppServer.getInstance().getProductMgr(getDialogInfo()).genericUpdate(getCurrentObject());
		// Reloading shows the sizes as stored on the server rather than as they were sent.
		setCurrentObject(load(getCurrentObject().getID()));
	}

	@Override
	protected void mapObjectToScreen(PersistentObject po) {
		Product product = (Product) po;
		// The parent is set before populate, so the model already knows the product when it
		// receives the rows.
		sizesModel.setParentProduct(product);
		sizesModel.populate(product.getSizes());
	}

	@Override
	protected void mapScreenToObject(PersistentObject po) {
		((Product) po).setSizes(sizesModel.getDataArray());
	}

	/**
	 * The product can be chosen while its sizes are not being edited.
	 */
	@Override
	public void enableKeyFields(boolean enabled) {
		cmbProduct.setEnabled(enabled);
		// The table and the remove button are enabled exactly when the product combo is not.
		sizesTable.setEnabled(!enabled);
		btnRemoveSize.setEnabled(!enabled);
	}

	/**
	 * Removes the selected size, unless the application server tells it is in use.
	 */
	private void actionRemoveSize() {
		// The view index is converted to a model index because sorting or filtering can make the
		// two differ; a negative result, as with no selection, removes nothing.
		int row = sizesTable.convertViewRowToModelRow(sizesTable.getSelectedRow());
		if (row >= 0) {
			sizesModel.removeRow(row);
		}
	}
}
