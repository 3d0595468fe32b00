/*
 * Shows, for a customer's department or the whole customer, each item with whether the screen's
 * multi-read includes it and whether it was out-scanned on the given date. The constructor stores
 * the filter values, builds the table and summary, calls refresh once and shows itself. Ticking
 * the whole-customer box runs refresh again with the department filter dropped. Each refresh
 * clears the table, loads the items and the multi-read ID list from the scan manager, fills one
 * row per item and sets the summary counts.
 */
package obvatia.forms.scan;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.Department;
import obvatia.bl.delivery.Route;
import obvatia.bl.scan.UniqueItem;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.sql.Date;
import java.text.MessageFormat;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The completeness check of an out-scan: the items of the customer's department (or of the whole customer, where
 * that option is enabled and chosen), whether each is in the screen's multi-read and whether it was out-scanned on
 * the date. It shows itself.
 */
public class CompletnessCheckDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("MultiReadScan_Res");
	private final DTODialogInfo dialogInfo;
	private final Customer customer;
	private final Department department;
	private final Date date;
	private final JCheckBox cbWholeCustomer = new JCheckBox(res.getString("cbWholeCustomer"));
	private final JLabel lblSummary = new JLabel();
	private final DefaultTableModel tableModel = new DefaultTableModel(new Object[] { res.getString("colIDCode"),
			res.getString("colProduct"), res.getString("colDepartment"), res.getString("colRead"),
			res.getString("colOutscanned") }, 0);

	public CompletnessCheckDialog(DTODialogInfo dialogInfo, Frame owner, String dialogCode, Customer customer,
			Department department, Route route, boolean confirmRouteChange, Date date, boolean modal) {
		// The title comes from a fresh bundle because the res field is initialised only after the
		// superclass constructor returns.
		super(owner, ABSResourceBundle.getBundle("MultiReadScan_Res").getString("titleCompletenessCheck"), modal);
		this.dialogInfo = dialogInfo;
		this.customer = customer;
		this.department = department;
		this.date = date;
		// Returns false here, so the whole-customer box stays disabled unless an override enables
		// it.
		cbWholeCustomer.setEnabled(enableCustomerCompletnessOption());
		cbWholeCustomer.addActionListener(e -> refresh());
		getContentPane().add(cbWholeCustomer, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(new JTable(tableModel)), BorderLayout.CENTER);
		getContentPane().add(lblSummary, BorderLayout.SOUTH);
		// Rows are filled before packing so the dialog is sized to its content.
		refresh();
		pack();
		setLocationRelativeTo(owner);
		// When modal, the constructor blocks here until the dialog is closed.
		setVisible(true);
	}

	/**
	 * Whether the check may cover the whole customer instead of the department.
	 */
	public boolean enableCustomerCompletnessOption() {
		return false;
	}

	private void refresh() {
		// Rows are cleared on every refresh so a changed filter never leaves rows from the
		// previous one.
		tableModel.setRowCount(0);
		// Without a customer the table stays empty and the summary is not updated.
		if (customer == null) {
			return;
		}
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("customer_id", 1, customer.getID(), 9);
		// The department filter applies only when a department is given and the whole-customer box
		// is unticked.
		if (department != null && !cbWholeCustomer.isSelected()) {
			sc.addCondition("department_id", 1, department.getID(), 9);
		}
		try {
			int read = 0;
			int outscanned = 0;
			List<Long> readItems = ProxyAppServer.getInstance().getScanMgr(dialogInfo).getMultiReadItems();
			for (Object o : ProxyAppServer.getInstance().getScanMgr(dialogInfo).genericGetAll(sc, UniqueItem.class)) {
				UniqueItem item = (UniqueItem) o;
				boolean isRead = readItems.contains(item.getID());
				// An item counts as out-scanned only when its out-scan date is set and falls on
				// the dialog's date.
				boolean done = item.getOutscanDate() != null && ABSDateUtils.compareSQLDates(item.getOutscanDate(), date) == 0;
				read += isRead ? 1 : 0;
				outscanned += done ? 1 : 0;
				tableModel.addRow(new Object[] { item.getIdCode(), item.getProduct() == null ? "" : item.getProduct().getCode(),
						item.getDepartment() == null ? "" : item.getDepartment().getDescription(),
						res.getString(isRead ? "lblYes" : "lblNo"), res.getString(done ? "lblYes" : "lblNo") });
			}
			// The format receives read, out-scanned and total counts in that order: 12 rows, 9
			// read and 7 out-scanned give {0}=9, {1}=7 and {2}=12.
			lblSummary.setText(MessageFormat.format(res.getString("lblOutscannedOf"), read, outscanned, tableModel.getRowCount()));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
