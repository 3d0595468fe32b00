/*
 * Modal dialog that shows for which customer, department and delivery date a note will be made
 * and, on the button, asks the delivery manager to make it and reports the note number. The
 * listener brackets the server call with processStarted and processFinished. The processingBU
 * value must be set beforehand through setProcessingBU, or 0 is sent.
 */
package obvatia.forms.scan;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.Department;
import obvatia.bl.delivery.PackingNote;
import obvatia.bl.delivery.Route;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSProcessListener;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.sql.Date;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Makes the delivery note of the items out-scanned today for a customer (and its department, when out-scans confirm
 * the department) with the delivery date given; the listener is told when the note is being made and when it's done.
 */
public class OutscanMakeDeliveryNoteForm extends JDialog {

	private static final long serialVersionUID = 1L;

	private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("MultiReadScan_Res");
	private final DTODialogInfo dialogInfo;
	private final transient ABSProcessListener listener;
	private final Customer customer;
	private final Department department;
	private final Date deliveryDate;
	/**
	 * Not set by the constructor; stays 0 until setProcessingBU is called and is sent as is with
	 * the request.
	 */
	private long processingBU;

	public OutscanMakeDeliveryNoteForm(DTODialogInfo dialogInfo, Frame owner, ABSProcessListener listener, Customer customer,
			Department department, boolean confirmDepartment, Date deliveryDate, Route route) {
		super(owner, ABSResourceBundle.getBundle("MultiReadScan_Res").getString("titleDeliveryNote"), true);
		this.dialogInfo = dialogInfo;
		this.listener = listener;
		this.customer = customer;
		// When department confirmation is off the department is dropped, so the note covers all
		// departments of the customer and the label says so.
		this.department = confirmDepartment ? department : null;
		this.deliveryDate = deliveryDate;
		// The label's arguments are the customer's number and name, the department or the
		// all-departments text, and the formatted date; a null customer or date becomes empty
		// text.
		JLabel lblNote = new JLabel(MessageFormat.format(res.getString("lblDeliveryNoteFor"),
				customer == null ? "" : customer.getNumber() + " " + customer.getName(),
				this.department == null ? res.getString("lblAllDepartments") : this.department.getNumber() + " " + this.department.getDescription(),
				deliveryDate == null ? "" : ABSDateUtils.getDefaultDateFormat().format(deliveryDate)));
		JButton btnMake = new JButton(res.getString("btnMakeDeliveryNote"));
		btnMake.addActionListener(e -> makeDeliveryNote());
		JButton btnCancel = new JButton(res.getString("btnCancel"));
		btnCancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(btnMake);
		buttons.add(btnCancel);
		getContentPane().add(lblNote, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}

	public void setProcessingBU(long processingBU) {
		this.processingBU = processingBU;
	}

	private void makeDeliveryNote() {
		listener.processStarted();
		try {
			// A missing customer or department is sent as -1.
			PackingNote note = ProxyAppServer.getInstance().getDeliveryMgr(dialogInfo).makeDeliveryNoteForOutscan(
					customer == null ? -1 : customer.getID(), department == null ? -1 : department.getID(), deliveryDate,
					processingBU);
			// On success the note number is shown and the dialog closes; on failure the handler
			// reports it and the dialog stays open.
			JOptionPane.showMessageDialog(this, MessageFormat.format(res.getString("msgDeliveryNoteMade"), String.valueOf(note.getNoteNumber())));
			dispose();
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		} finally {
			// In finally so the listener is told the process finished even when making the note
			// fails.
			listener.processFinished();
		}
	}
}
