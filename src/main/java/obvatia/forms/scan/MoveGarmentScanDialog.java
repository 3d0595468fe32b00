/*
 * Modal dialog where a department number is typed; each scanned code is looked up, matched to the
 * department with that number that belongs to the item's customer, and the item is updated on the
 * server with it. The outcome of every scan is shown in a label at the bottom.
 */
package obvatia.forms.scan;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Department;
import obvatia.bl.scan.UniqueItem;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.JIDCodeField;
import obvatia.swing.JABSNumberTextField;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Moves scanned garments for a time to another department of their customer: the department's number is given, then
 * each garment scanned goes there.
 */
public class MoveGarmentScanDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	public MoveGarmentScanDialog(DTODialogInfo dialogInfo, Frame owner) {
		super(owner, true);
		ABSResourceBundle res = ABSResourceBundle.getBundle("GenericScan_Res");
		setTitle(res.getString("titleMoveGarment"));
		// The number is read at each scan, so it can be changed between scans without reopening
		// the dialog.
		JABSNumberTextField txtDepartment = new JABSNumberTextField();
		txtDepartment.setColumns(5);
		JIDCodeField idCodeField = new JIDCodeField(dialogInfo);
		JLabel lblResult = new JLabel(" ");
		idCodeField.addScanListener(se -> {
			try {
				UniqueItem item = ProxyAppServer.getInstance().getScanMgr(dialogInfo).getUniqueItem(se.getIDCode(), false, false);
				Department target = null;
				// All departments are fetched on every scan and filtered here by number and by the
				// item's customer; if several match, the last one in the list is used.
				for (Object o : ProxyAppServer.getInstance().getCustomerMgr(dialogInfo).genericGetAll(null, Department.class)) {
					Department d = (Department) o;
					if (d.getNumber() == txtDepartment.getValue() && d.getCustomer() != null && item.getCustomer() != null
							&& d.getCustomer().getID() == item.getCustomer().getID()) {
						target = d;
					}
				}
				// With no matching department the item is left unchanged and only the message is
				// shown.
				if (target == null) {
					lblResult.setText(res.getString("msgNoSuchDepartment"));
				} else {
					item.setDepartment(target);
					ProxyAppServer.getInstance().getScanMgr(dialogInfo).genericUpdate(item);
					// The success text shows the code, an arrow and the target department's number
					// and description.
					lblResult.setText(item.getIdCode() + " -> " + target.getNumber() + " " + target.getDescription());
				}
			} catch (Exception e) {
				// An unknown code or a failed update shows the exception's message instead.
				lblResult.setText(e.getMessage());
			}
			// Cleared in every case so the next scan starts with an empty field.
			idCodeField.setText("");
		});
		JPanel fields = new JPanel(new FlowLayout(FlowLayout.LEFT));
		fields.add(new JLabel(res.getString("lblDepartment")));
		fields.add(txtDepartment);
		fields.add(new JLabel(res.getString("lblIDCode")));
		fields.add(idCodeField);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(lblResult, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}

	public boolean actionClose() {
		dispose();
		return true;
	}
}
