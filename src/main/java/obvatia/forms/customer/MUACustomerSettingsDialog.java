/*
 * A dialog with two check boxes for the assistant permissions of the customer shown in a form.
 * createMainPanel reads the customer's stored CustomerInternetOptions, or starts a new one linked
 * to it, and sets the boxes from it. applyChanges copies the boxes back into that same object and
 * stores it. The options field is shared between the two methods, so applyChanges relies on
 * createMainPanel having run first.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerInternetOptions;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSPresentationObject;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.Frame;
import java.util.Collection;

import javax.swing.JComponent;

/**
 * The My Uniform Assistant settings of a stored customer: what its garment wearers may do in the assistant. OK
 * stores them.
 */
public class MUACustomerSettingsDialog extends CustomerEditDialog {

	private static final long serialVersionUID = 1L;

	private final transient JABSPresentationObject form;
	private CustomerInternetOptions options;
	private JABSCheckBox cbOrderAllowed;
	private JABSCheckBox cbSizeChangeAllowed;

	public MUACustomerSettingsDialog(DTODialogInfo dialogInfo, Frame owner, JABSPresentationObject form) {
		super(dialogInfo, owner);
		this.form = form;
		// Editing is enabled only when the form is not in mode 3 and its access level is 0.
		init(res.getString("titleMUACustomerSettings"), form.getMode() != 3 && form.getAccessLevel() == 0);
	}

	@Override
	protected JComponent createMainPanel() {
		Customer customer = (Customer) form.getCurrentObject();
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("customer_id", 1, customer.getID(), 9);
		try {
			Collection stored = ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).genericGetAll(sc, CustomerInternetOptions.class);
			// Only the first record returned is edited. An empty result means nothing is stored
			// yet for this customer.
			options = stored.isEmpty() ? null : (CustomerInternetOptions) stored.iterator().next();
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		// This also covers a failed load: the error is reported and the boxes start from a new
		// record's values.
		if (options == null) {
			options = new CustomerInternetOptions();
			// The link carries only the customer's ID, not the form's customer object.
			options.setCustomer(new Customer(customer.getID()));
		}
		cbOrderAllowed = new JABSCheckBox(res.getString("cbMUAOrderAllowed"));
		cbOrderAllowed.setSelected(options.isMuaOrderAllowed());
		cbSizeChangeAllowed = new JABSCheckBox(res.getString("cbMUASizeChangeAllowed"));
		cbSizeChangeAllowed.setSelected(options.isMuaSizeChangeAllowed());
		ABSGridBagPanel panel = new ABSGridBagPanel(getDialogInfo());
		panel.addComponent(cbOrderAllowed, 1, 1);
		panel.addComponent(cbSizeChangeAllowed, 2, 1);
		return panel;
	}

	@Override
	protected boolean applyChanges() {
		options.setMuaOrderAllowed(cbOrderAllowed.isSelected());
		options.setMuaSizeChangeAllowed(cbSizeChangeAllowed.isSelected());
		try {
			store(options);
			return true;
		} catch (Exception e) {
			// Returning false after a failed store reports that the changes were not applied.
			ExceptionHandler.handle(e);
			return false;
		}
	}
}
