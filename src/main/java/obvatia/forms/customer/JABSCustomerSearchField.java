/*
 * Lets the user pick a customer by its number, from customers that getSelectionCriteria and the
 * debtor filter allow. getCandidates loads them from the customer manager, and getCode and
 * getDescription show each one as number and name. After setShowInstructions(true, ...), every
 * pick goes through setPersistentObject to showInstructions, which shows the customer's remark in
 * one reused window that actionDestroy disposes.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSSearchField;
import obvatia.swing.JABSTextArea;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.awt.Window;
import java.util.Collection;

import javax.swing.JDialog;
import javax.swing.JScrollPane;

/**
 * A field to pick a customer by its number. With instructions shown, the remark of the picked customer appears in a
 * window beside the form.
 */
public class JABSCustomerSearchField extends JABSSearchField {

	private static final long serialVersionUID = 1L;

	private boolean filterForBusinessUnit;
	/**
	 * The active filter is on by default; the business-unit filter is off.
	 */
	private boolean filterForActive = true;
	private boolean showInstructions;
	private Window instructionsOwner;
	private String instructionsTitle;
	private JDialog instructionsDialog;
	private JABSTextArea instructionsText;

	public JABSCustomerSearchField(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	/**
	 * The conditions the customers that may be picked meet.
	 */
	protected SelectionCriteria getSelectionCriteria() {
		SelectionCriteria sc = new SelectionCriteria();
		if (filterForBusinessUnit) {
			// Uses the business unit current when the candidates are loaded, not when the filter
			// was set.
			sc.addCondition("businessunit_id", 1, ABSSettings.getCurrentBusinessUnit().getID(), 9);
		}
		if (filterForActive) {
			sc.addCondition("active_YN", 1, "Y", 9);
		}
		return sc;
	}

	@Override
	protected Collection<? extends PersistentObject> getCandidates() throws Exception {
		Collection<Customer> customers = ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).genericGetAll(getSelectionCriteria(), Customer.class);
		if (searchForDebtor) {
			// Keeps customers without a debtor or that are their own debtor. This removes entries
			// from the collection the manager returned.
			customers.removeIf(c -> c.getDebtor() != null && c.getDebtor().getID() != c.getID());
		}
		return customers;
	}

	@Override
	protected String getCode(PersistentObject po) {
		// The search code is the customer number as text.
		return String.valueOf(((Customer) po).getNumber());
	}

	@Override
	protected String getDescription(PersistentObject po) {
		return ((Customer) po).getName();
	}

	public Customer getSelectedCustomer() {
		return (Customer) getPersistentObject();
	}

	public void setFilterForBusinessUnit(boolean filterForBusinessUnit) {
		this.filterForBusinessUnit = filterForBusinessUnit;
	}

	public void setFilterForActive(boolean filterForActive) {
		this.filterForActive = filterForActive;
	}

	@Override
	public void setPersistentObject(PersistentObject po) {
		super.setPersistentObject(po);
		if (showInstructions) {
			// Runs on every pick, including a cleared one, so the window follows the selection.
			showInstructions((Customer) po);
		}
	}

	/**
	 * Shows the remark of each customer picked as instructions in a window of the owner.
	 */
	public void setShowInstructions(boolean showInstructions, Window owner, String formName) {
		this.showInstructions = showInstructions;
		this.instructionsOwner = owner;
		// The title is fixed here; a window created later keeps it even if formName changes
		// afterwards.
		this.instructionsTitle = ABSResourceBundle.getBundle("Customer_Res").getString("titleInstructions") + " - " + formName;
	}

	public void bringToFrontInstructionsScreenDialog() {
		if (instructionsDialog != null && instructionsDialog.isVisible()) {
			instructionsDialog.toFront();
		}
	}

	private void showInstructions(Customer customer) {
		String remark = customer == null ? null : customer.getRemark();
		// A null customer or a blank remark hides the window instead of showing it empty.
		if (remark == null || remark.trim().isEmpty()) {
			if (instructionsDialog != null) {
				instructionsDialog.setVisible(false);
			}
			return;
		}
		// The window is created only once and then reused, with only its text replaced on each
		// pick.
		if (instructionsDialog == null) {
			instructionsDialog = new JDialog(instructionsOwner, instructionsTitle);
			instructionsText = new JABSTextArea(8, 40);
			instructionsText.setEditable(false);
			instructionsText.setLineWrap(true);
			instructionsDialog.getContentPane().add(new JScrollPane(instructionsText));
			instructionsDialog.pack();
		}
		instructionsText.setText(remark);
		instructionsDialog.setVisible(true);
	}

	@Override
	public void actionDestroy(boolean jpoPool) {
		super.actionDestroy(jpoPool);
		if (instructionsDialog != null) {
			// Clearing the reference lets a later pick build a new window.
			instructionsDialog.dispose();
			instructionsDialog = null;
		}
	}

	private boolean searchForDebtor;

	public void setFilterForDefaultBU(boolean filterForDefaultBU) {
		// Sets the same flag as setFilterForBusinessUnit.
		setFilterForBusinessUnit(filterForDefaultBU);
	}

	/**
	 * Offers only the debtors: the customers that pay their own invoices.
	 */
	public void setSearchForDebtor(boolean searchForDebtor) {
		this.searchForDebtor = searchForDebtor;
	}
}
