/*
 * Wraps a JSoilCountEntryPerConsPoint in a panel with Save and Close buttons, and forwards the
 * customer, department, count date and focus calls to it. Save asks the inner panel to save the
 * counts and shows a message when it returns false. Close destroys the inner panel and then
 * disposes the frame given to the constructor.
 */
package obvatia.forms.billing;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.Department;
import obvatia.forms.scan.InScanForm;
import obvatia.scan.JGenericScanPanel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The soil count entry in a window of its own, with Save and Exit.
 */
public class SoilCountEntryPerConsPointForm extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * The window this panel lives in; it is disposed on exit but not created here.
	 */
	private final JFrame frame;
	private final JSoilCountEntryPerConsPoint presentationObject;

	/**
	 * @param editable counts may be saved
	 */
	public SoilCountEntryPerConsPointForm(DTODialogInfo dialogInfo, JFrame frame, boolean editable) {
		super(new BorderLayout());
		this.frame = frame;
		presentationObject = new JSoilCountEntryPerConsPoint(dialogInfo);
		ABSResourceBundle res = ABSResourceBundle.getBundle("GenericScan_Res");
		JButton btnSave = new JButton(res.getString("btnSave"));
		// When not editable, the Save button stays disabled, so counts can only be viewed.
		btnSave.setEnabled(editable);
		btnSave.addActionListener(e -> {
			try {
				if (!presentationObject.saveCounts()) {
					JOptionPane.showMessageDialog(this, res.getString("msgCustomerAndDate"));
				}
			} catch (Exception ex) {
				ExceptionHandler.handle(ex);
			}
		});
		JButton btnExit = new JButton(res.getString("btnClose"));
		btnExit.addActionListener(e -> actionExit());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(btnSave);
		buttons.add(btnExit);
		add(presentationObject, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
	}

	/**
	 * Counted for the in-scan date of the in-scan form it is opened from.
	 */
	public void setFromInscan(InScanForm form) {
		// The date comes from JGenericScanPanel's static in-scan date; if it is null, the count
		// date is left unchanged.
		if (JGenericScanPanel.getDateForInscan() != null) {
			setCountDate(JGenericScanPanel.getDateForInscan());
		}
	}

	public JSoilCountEntryPerConsPoint getPresentationObject() {
		return presentationObject;
	}

	public void setCountDate(Date date) {
		presentationObject.setCountDate(date);
	}

	public void setCustomer(Customer customer) {
		presentationObject.setCustomer(customer);
	}

	public void setDepartment(Department department, long distributionPointID) {
		try {
			// Errors are handled here instead of thrown, so callers go on even if the department
			// could not be set.
			presentationObject.setDepartment(department, distributionPointID);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	public void setFocusToTable() {
		presentationObject.table.requestFocusInWindow();
	}

	public void actionExit() {
		// The inner panel is destroyed first, while its frame still exists.
		actionDestroy();
		frame.dispose();
	}

	public void actionDestroy() {
		presentationObject.actionDestroy();
	}
}
