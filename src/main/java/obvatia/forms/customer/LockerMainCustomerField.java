/*
 * A field that shows and edits how a customer shares lockers. It holds one of the three sharing
 * constants and, only for USES_MAIN_CUSTOMER, the customer whose lockers are used. setValue is the
 * only place the text is set, so setMainCustomer and openDialog both go through it. openDialog
 * shows the options with a customer search that is enabled only for the third option. It asks
 * again until the input is complete or the user cancels, and then fires an action event.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSExternalField;
import obvatia.swing.JABSOptionsComboBox;
import obvatia.util.ABSResourceBundle;

import java.awt.GridBagConstraints;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * The locker sharing of a customer: 1 own lockers, 2 main customer (others use its lockers), 3 uses the lockers of
 * its main customer.
 */
public class LockerMainCustomerField extends JABSExternalField {

	private static final long serialVersionUID = 1L;

	public static final int OWN_LOCKERS = 1;
	public static final int MAIN_CUSTOMER = 2;
	public static final int USES_MAIN_CUSTOMER = 3;

	private static final ABSResourceBundle res = ABSResourceBundle.getBundle("Customer_Res");

	private int value = OWN_LOCKERS;
	private Customer mainCustomer;

	public LockerMainCustomerField(DTODialogInfo dialogInfo) {
		super(dialogInfo);
		setValue(OWN_LOCKERS);
	}

	public int getValue() {
		return value;
	}

	/**
	 * Sets the kind of sharing; only a customer that uses the lockers of another keeps its main customer.
	 */
	public void setValue(int value) {
		this.value = value;
		if (value != USES_MAIN_CUSTOMER) {
			mainCustomer = null;
		}
		// The label key is optLockerSharing followed by the option number. For example, value 3
		// with main customer C gives the text of optLockerSharing3, then ": " and C. For 1 or 2
		// the customer was just cleared, so nothing is appended.
		setText(res.getString("optLockerSharing" + value) + (mainCustomer == null ? "" : ": " + mainCustomer));
	}

	public Customer getMainCustomer() {
		return mainCustomer;
	}

	public void setMainCustomer(Customer mainCustomer) {
		this.mainCustomer = mainCustomer;
		// A non-null customer forces USES_MAIN_CUSTOMER. Null keeps the current value, so a field
		// at 3 given null stays at option 3 with no main customer.
		setValue(mainCustomer == null ? value : USES_MAIN_CUSTOMER);
	}

	@Override
	public void openDialog() {
		JABSOptionsComboBox cmbSharing = new JABSOptionsComboBox(getDialogInfo());
		// The loop relies on the constants being the consecutive numbers 1 to 3.
		for (int option = OWN_LOCKERS; option <= USES_MAIN_CUSTOMER; option++) {
			cmbSharing.addOption(option, res.getString("optLockerSharing" + option));
		}
		cmbSharing.setSelectedOption(value);
		JABSCustomerSearchField srfMainCustomer = new JABSCustomerSearchField(getDialogInfo());
		srfMainCustomer.setFilterForBusinessUnit(true);
		srfMainCustomer.setPersistentObject(mainCustomer);
		srfMainCustomer.setEnabled(value == USES_MAIN_CUSTOMER);
		// The search field stays usable only while the third option is selected in the combo box.
		cmbSharing.addActionListener(e -> srfMainCustomer.setEnabled(cmbSharing.getSelectedOption() == USES_MAIN_CUSTOMER));
		ABSGridBagPanel panel = new ABSGridBagPanel(getDialogInfo());
		panel.addComponent(cmbSharing, 1, 1, 2, 1);
		panel.addComponent(new JLabel(res.getString("lblMainCustomer")), 2, 1);
		panel.addFilledComponent(srfMainCustomer, 2, 2, GridBagConstraints.HORIZONTAL);
		// Each OK press is checked below. Cancel or closing the window ends the loop with the
		// field unchanged.
		while (JOptionPane.showConfirmDialog(this, panel, getName(), JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
			// Option 3 without a chosen customer is refused, and the same panel comes back with
			// its entries kept.
			if (cmbSharing.getSelectedOption() == USES_MAIN_CUSTOMER && srfMainCustomer.getSelectedCustomer() == null) {
				JOptionPane.showMessageDialog(this, res.getString("msgMainCustomerMissing"), res.getString("msgError"),
						JOptionPane.ERROR_MESSAGE);
				continue;
			}
			// This is assigned before setValue so that, for option 3, the new customer appears in
			// the text. For options 1 and 2, setValue clears it again even if the search field
			// holds one.
			mainCustomer = srfMainCustomer.getSelectedCustomer();
			setValue(cmbSharing.getSelectedOption());
			fireActionPerformed();
			return;
		}
	}
}
