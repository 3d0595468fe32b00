/*
 * Wraps the billing soil count entry panel in a modal window with large bold Save and Close
 * buttons. The constructor preselects the customer and department when they are given, and it
 * blocks until the window is closed.
 */
package obvatia.forms.scan;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Department;
import obvatia.forms.billing.JSoilCountEntryPerConsPoint;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * The soil count entry of a touch screen: large buttons, shown (modal) for the customer's department given.
 */
public class TSAppSoilCountEntryPerConsumptionPointDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	public TSAppSoilCountEntryPerConsumptionPointDialog(DTODialogInfo dialogInfo, Frame owner, long customerID, long departmentID,
			long distributionPointID) throws Exception {
		super(owner, true);
		ABSResourceBundle res = ABSResourceBundle.getBundle("GenericScan_Res");
		setTitle(res.getString("titleSoilCount"));
		JSoilCountEntryPerConsPoint count = new JSoilCountEntryPerConsPoint(dialogInfo);
		// Only a positive customer ID preselects, and a failed customer lookup is thrown to the
		// caller before any window appears. A department ID of 0 or less passes a null department
		// along with the distribution point.
		if (customerID > 0) {
			count.setCustomer(ProxyAppServer.getInstance().getCustomerMgr(dialogInfo).getCustomerInfo(customerID));
			count.setDepartment(departmentID > 0 ? new Department(departmentID) : null, distributionPointID);
		}
		JButton btnSave = new JButton(res.getString("btnSave"));
		btnSave.addActionListener(e -> {
			try {
				// The window closes only when saveCounts reports success; otherwise it stays open,
				// and an exception is reported without closing it.
				if (count.saveCounts()) {
					dispose();
				}
			} catch (Exception ex) {
				ExceptionHandler.handle(ex);
			}
		});
		JButton btnClose = new JButton(res.getString("btnClose"));
		btnClose.addActionListener(e -> dispose());
		JPanel buttons = new JPanel();
		for (JButton b : new JButton[] { btnSave, btnClose }) {
			b.setFont(b.getFont().deriveFont(Font.BOLD, 24f));
			buttons.add(b);
		}
		getContentPane().add(count, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(700, 500);
		setLocationRelativeTo(owner);
		setVisible(true);
	}
}
