/*
 * A panel for entering soil counts: a two-column grid with one row per product, under fields for
 * the customer, the department and the count date. The constructor loads the products once and
 * adds each one to both the products list and the grid, so a row index is also that product's
 * index in the list. Callers set the customer, the department and optionally the date; saveCounts
 * then creates one SoilCount for each positive quantity. actionDestroy re-enables the ID-code
 * field that was registered and makes it read again.
 */
package obvatia.forms.billing;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.billing.SoilCount;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.Department;
import obvatia.bl.product.Product;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.JIDCodeField;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSRedisplayField;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Counts the soiled items of each product for a customer's department (or consumption point) on a date.
 */
public class JSoilCountEntryPerConsPoint extends JPanel {

	private static final long serialVersionUID = 1L;

	private final DTODialogInfo dialogInfo;
	private final JABSRedisplayField txtCustomer = new JABSRedisplayField();
	private final JABSRedisplayField txtDepartment = new JABSRedisplayField();
	final JABSDateField txtCountDate = new JABSDateField();
	final JTable table;
	private final DefaultTableModel model;
	private final List<Product> products = new ArrayList<>();
	private Customer customer;
	private Department department;
	/**
	 * Stays -1 until setDepartment supplies a distribution point; it is passed unchanged into each
	 * SoilCount.
	 */
	private long distributionPointID = -1;
	private JIDCodeField idCodeFieldToInitialize;

	public JSoilCountEntryPerConsPoint(DTODialogInfo dialogInfo) {
		super(new BorderLayout());
		this.dialogInfo = dialogInfo;
		ABSResourceBundle res = ABSResourceBundle.getBundle("GenericScan_Res");
		model = new DefaultTableModel(new Object[] { res.getString("colProduct"), res.getString("colQuantity") }, 0) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int column) {
				// Only the quantity column (index 1) can be edited. Declaring that column as Long
				// lets the JTable use a numeric editor, and each row starts at 0L.
				return column == 1;
			}

			@Override
			public Class<?> getColumnClass(int column) {
				return column == 1 ? Long.class : String.class;
			}
		};
		try {
			// If the product load throws, the error is handled and the grid keeps only the
			// products read before the failure; the list and the rows still line up.
			for (Object o : ProxyAppServer.getInstance().getProductMgr(dialogInfo).genericGetAll(null, Product.class)) {
				products.add((Product) o);
				model.addRow(new Object[] { o.toString(), 0L });
			}
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		table = new JTable(model);
		// The count date defaults to today until setCountDate changes it.
		txtCountDate.setDate(new Date(System.currentTimeMillis()));
		ABSGridBagPanel fields = new ABSGridBagPanel(dialogInfo);
		fields.addComponent(new JLabel(res.getString("lblCustomer")), 1, 1);
		fields.addFilledComponent(txtCustomer, 1, 2);
		fields.addComponent(new JLabel(res.getString("lblDepartment")), 2, 1);
		fields.addFilledComponent(txtDepartment, 2, 2);
		fields.addComponent(new JLabel(res.getString("lblCountDate")), 3, 1);
		fields.addComponent(txtCountDate, 3, 2);
		add(fields, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
		txtCustomer.setText(customer == null ? "" : String.valueOf(customer.getNumber()), customer == null ? null : customer.getName());
	}

	public void setDepartment(Department department, long distributionPointID) throws Exception {
		// The department is loaded again from the server by its ID, and that copy is the one
		// stored. If the load throws, the fields are not updated. A null department clears the
		// field.
		this.department = department == null ? null
				: ProxyAppServer.getInstance().getCustomerMgr(dialogInfo).genericLoad(department.getID(), Department.class);
		this.distributionPointID = distributionPointID;
		txtDepartment.setText(this.department == null ? "" : String.valueOf(this.department.getNumber()),
				this.department == null ? null : this.department.getDescription());
	}

	public void setCountDate(java.util.Date date) {
		txtCountDate.setDate(date);
	}

	/**
	 * The in-scan's ID-code field that reads again when the count is closed.
	 */
	public void setIDCodeFieldToBeInitializedAtFormDestroy(JIDCodeField idCodeField) {
		this.idCodeFieldToInitialize = idCodeField;
	}

	/**
	 * Stores the counts given (a customer and a date are needed); returns whether they were stored.
	 */
	public boolean saveCounts() throws Exception {
		if (table.isEditing()) {
			// Ends any cell edit in progress, so a value still being typed reaches the model
			// before the loop reads it.
			table.getCellEditor().stopCellEditing();
		}
		Date date = txtCountDate.getSQLDate();
		// Without a customer or a readable date nothing is stored, and false tells the caller so.
		if (customer == null || date == null) {
			return false;
		}
		for (int row = 0; row < model.getRowCount(); row++) {
			Object value = model.getValueAt(row, 1);
			// An emptied cell (null) counts as 0; zero and negative quantities create nothing.
			long quantity = value == null ? 0L : ((Number) value).longValue();
			if (quantity > 0) {
				ProxyAppServer.getInstance().getBillingMgr(dialogInfo).genericCreate(
						new SoilCount(customer, department, distributionPointID, products.get(row), date, quantity));
				// Each row is reset to 0 straight after its SoilCount is created. If a later
				// create throws, the rows already stored are then not saved a second time when
				// saveCounts is called again.
				model.setValueAt(0L, row, 1);
			}
		}
		return true;
	}

	public void actionDestroy() {
		// Does nothing if no ID-code field was registered through
		// setIDCodeFieldToBeInitializedAtFormDestroy.
		if (idCodeFieldToInitialize != null) {
			idCodeFieldToInitialize.setEnabled(true);
			idCodeFieldToInitialize.startReading();
		}
	}
}
