/*
 * Shows a customer's number and name and gives the field the user-info background when the server
 * holds a non-blank remark for that customer. setCustomer and showManualInfo both fetch the remark
 * through remark(), which asks the customer manager for the customer's minimal info. Any failure
 * in that lookup is only logged and counts as no remark. The instructions window is kept in a
 * single field: opening a new one disposes the previous one first. disposeInstructionsScreen
 * closes it and does nothing when no window is open.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSTextArea;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.Color;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JScrollPane;

/**
 * Shows a customer (number and name); a customer with instructions (its remark) is shown in the user-info colour,
 * and its instructions can be opened in a window.
 */
public class JABSRedisplayCustomer extends JABSRedisplayField {

	private static final long serialVersionUID = 1L;

	private final DTODialogInfo dialogInfo;
	private final Frame owner;
	private final String dialogCode;
	private final Color normalBackground;
	private Customer customer;
	private JDialog instructionsScreen;

	/**
	 * @param dialogCode the dialog whose name the instructions window shows
	 */
	public JABSRedisplayCustomer(DTODialogInfo dialogInfo, Frame owner, String dialogCode) {
		this.dialogInfo = dialogInfo;
		this.owner = owner;
		this.dialogCode = dialogCode;
		// Captured once at construction, so a customer without a remark gets the original colour
		// back after a customer that had one.
		normalBackground = getBackground();
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
		// A null customer clears the number to an empty string and passes a null name.
		setText(customer == null ? "" : String.valueOf(customer.getNumber()), customer == null ? null : customer.getName());
		String remark = remark(customer);
		// A remark of only whitespace counts as none and keeps the normal background.
		setBackground(remark == null || remark.trim().isEmpty() ? normalBackground : ABSSettings.COLOR_USERINFO);
	}

	private String remark(Customer c) {
		// Customers that are not yet stored (ID zero or negative) are not looked up, so no server
		// call is made for them.
		if (c == null || c.getID() <= 0) {
			return null;
		}
		try {
			return ProxyAppServer.getInstance().getCustomerMgr(dialogInfo).getCustomerMinimalInfo(c.getID()).getRemark();
		} catch (Exception e) {
			ExceptionHandler.handleWithLogOnly(e, e.getMessage());
			return null;
		}
	}

	/**
	 * The customer shown.
	 */
	public Customer getPreviousCustomer() {
		return customer;
	}

	/**
	 * Opens the instructions of the customer.
	 */
	public void showManualInfo(Customer c) {
		String remark = remark(c);
		// Only a null remark skips the window: no customer, an unstored one, or a failed lookup. A
		// blank remark still opens it.
		if (remark == null) {
			return;
		}
		// Ensures at most one instructions window is open at a time.
		disposeInstructionsScreen();
		instructionsScreen = new JDialog(owner, ABSResourceBundle.getBundle("Customer_Res").getString("titleInstructions") + " - " + dialogCode);
		JABSTextArea text = new JABSTextArea(8, 40);
		text.setEditable(false);
		text.setLineWrap(true);
		text.setText(remark);
		instructionsScreen.getContentPane().add(new JScrollPane(text));
		instructionsScreen.pack();
		instructionsScreen.setLocationRelativeTo(owner);
		// Built with the owner-and-title JDialog constructor, so the dialog is modeless and this
		// call returns at once.
		instructionsScreen.setVisible(true);
	}

	public void disposeInstructionsScreen() {
		if (instructionsScreen != null) {
			instructionsScreen.dispose();
			instructionsScreen = null;
		}
	}
}
