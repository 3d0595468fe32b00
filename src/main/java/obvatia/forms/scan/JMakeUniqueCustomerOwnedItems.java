/*
 * Builds a panel with a customer search field, a product combo and an ID-code field; each scan
 * calls makeUnique and puts the code with its result message at the top of a list, newest first.
 * The owning form may preset the customer and in-scan date. On destroy this panel's reader is shut
 * down, and another field, if one was given, resumes reading.
 */
package obvatia.forms.scan;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.bl.product.Product;
import obvatia.bl.scan.UniqueItem;
import obvatia.forms.customer.JABSCustomerSearchField;
import obvatia.forms.product.ProductComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.JIDCodeField;
import obvatia.swing.ABSGridBagPanel;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.sql.Timestamp;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Makes the customer's own items unique: each new chip or barcode scanned becomes a customer-owned item of the
 * customer and product chosen, in the laundry since the in-scan date.
 */
public class JMakeUniqueCustomerOwnedItems extends JPanel {

	private static final long serialVersionUID = 1L;

	private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("GenericScan_Res");
	private final DTODialogInfo dialogInfo;
	/**
	 * Package-visible so the owning form can change the customer filter and enable or start the
	 * reader.
	 */
	final JABSCustomerSearchField srfCustomer;
	final ProductComboBox cmbProduct;
	final JIDCodeField idCodeField;
	private final DefaultListModel<String> made = new DefaultListModel<>();
	/**
	 * Defaults to the moment the panel is built; setInscanDate replaces it, and it becomes the
	 * stay change date of each item created.
	 */
	private java.util.Date inscanDate = new java.util.Date();
	private JIDCodeField idCodeFieldToInitialize;

	public JMakeUniqueCustomerOwnedItems(DTODialogInfo dialogInfo) {
		super(new BorderLayout());
		this.dialogInfo = dialogInfo;
		srfCustomer = new JABSCustomerSearchField(dialogInfo);
		cmbProduct = ProductComboBox.createComboBox(dialogInfo);
		idCodeField = new JIDCodeField(dialogInfo);
		// Inserting at index 0 keeps the latest result on top; clearing the field lets the next
		// scan start empty.
		idCodeField.addScanListener(se -> {
			made.add(0, se.getIDCode() + "  " + makeUnique(se.getIDCode()));
			idCodeField.setText("");
		});
		ABSGridBagPanel fields = new ABSGridBagPanel(dialogInfo);
		fields.addComponent(new JLabel(res.getString("lblCustomer")), 1, 1);
		fields.addFilledComponent(srfCustomer, 1, 2);
		fields.addComponent(new JLabel(res.getString("colProduct")), 2, 1);
		fields.addFilledComponent(cmbProduct, 2, 2);
		fields.addComponent(new JLabel(res.getString("lblIDCode")), 3, 1);
		fields.addFilledComponent(idCodeField, 3, 2);
		add(fields, BorderLayout.NORTH);
		add(new JScrollPane(new JList<>(made)), BorderLayout.CENTER);
	}

	private String makeUnique(String idCode) {
		Customer customer = srfCustomer.getSelectedCustomer();
		// Nothing is sent to the server until both a customer and an actual Product are selected.
		if (customer == null || !(cmbProduct.getSelectedItem() instanceof Product)) {
			return res.getString("msgCustomerAndProduct");
		}
		try {
			// A lookup that returns means the code is already in use, so no item is made; any
			// exception is taken as a code not yet known.
			ProxyAppServer.getInstance().getScanMgr(dialogInfo).getUniqueItem(idCode, false, false);
			return res.getString("msgCodeExists");
		} catch (Exception unknown) {
			// a new code
		}
		try {
			UniqueItem item = new UniqueItem();
			item.setIdCode(idCode);
			item.setCustomer(customer);
			item.setProduct((Product) cmbProduct.getSelectedItem());
			item.setCustomerOwned(true);
			item.setStayChangeDate(new Timestamp(inscanDate.getTime()));
			ProxyAppServer.getInstance().getScanMgr(dialogInfo).genericCreate(item);
			return res.getString("msgMadeUnique");
		} catch (Exception e) {
			// The server's error message is shown in the list line in place of a result text.
			return e.getMessage();
		}
	}

	void setCustomer(Customer customer) {
		srfCustomer.setPersistentObject(customer);
	}

	void setInscanDate(java.util.Date date) {
		inscanDate = date;
	}

	/**
	 * The in-scan's ID-code field that reads again when this form is closed.
	 */
	public void setIdCodeFieldToBeInitializedAtFormDestroy(JIDCodeField idCodeField) {
		this.idCodeFieldToInitialize = idCodeField;
	}

	/**
	 * Shuts this panel's reader down first, then lets the in-scan field read again.
	 */
	void actionDestroy() {
		idCodeField.shutdown();
		if (idCodeFieldToInitialize != null) {
			idCodeFieldToInitialize.startReading();
		}
	}
}
