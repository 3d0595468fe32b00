/*
 * Edits the cover-page name, attention line and address of the customer held by the form.
 * createMainPanel fills the fields from that customer's current cover-page info. applyChanges,
 * called on OK, checks the name, builds a new info from the fields, sets it on the same customer
 * and marks the form changed. The form must be assigned before init runs, because init calls
 * createMainPanel, which reads the form's current object.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Address;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerCoverPageInfo;
import obvatia.forms.GenericAddressPanel;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSStringTextField;

import java.awt.Frame;
import java.awt.GridBagConstraints;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * The address printed on the cover page of the customer's invoices; OK puts it into the customer of the form.
 */
public class CustomerCoverPageDialog extends CustomerEditDialog {

	private static final long serialVersionUID = 1L;

	private final transient JABSPresentationObject form;
	private JABSStringTextField txtName;
	private JABSStringTextField txtAttention;
	private GenericAddressPanel addressPanel;

	public CustomerCoverPageDialog(DTODialogInfo dialogInfo, Frame owner, JABSPresentationObject form) {
		super(dialogInfo, owner);
		this.form = form;
		// The dialog is editable only when the form's mode is not 3 and its access level is 0;
		// otherwise init disables OK and every field that is not a label.
		init(res.getString("titleCoverPage"), form.getMode() != 3 && form.getAccessLevel() == 0);
	}

	@Override
	protected JComponent createMainPanel() {
		CustomerCoverPageInfo info = ((Customer) form.getCurrentObject()).getCoverPageInfo();
		txtName = new JABSStringTextField(30);
		txtName.setNoOfChars(60);
		txtName.setNotNull(true);
		txtAttention = new JABSStringTextField(30);
		txtAttention.setNoOfChars(60);
		addressPanel = new GenericAddressPanel(getDialogInfo());
		// A customer without cover-page info leaves all fields empty, and OK then gives it its
		// first info.
		if (info != null) {
			txtName.setText(info.getName());
			txtAttention.setText(info.getAttention());
			addressPanel.mapObjectToPanel(info.getAddress());
		}
		ABSGridBagPanel panel = new ABSGridBagPanel(getDialogInfo());
		panel.addComponent(new JLabel(res.getString("colName")), 1, 1);
		panel.addFilledComponent(txtName, 1, 2, GridBagConstraints.HORIZONTAL);
		panel.addComponent(new JLabel(res.getString("lblAttention")), 2, 1);
		panel.addFilledComponent(txtAttention, 2, 2, GridBagConstraints.HORIZONTAL);
		panel.addFilledComponent(addressPanel, 3, 1, 2, 1, GridBagConstraints.HORIZONTAL);
		return panel;
	}

	/**
	 * The name on the cover page must be filled.
	 */
	@Override
	protected boolean applyChanges() {
		if (!txtName.isFilled()) {
			return refuse(res.getString("msgNameMissing"));
		}
		// A fresh info replaces the customer's old one rather than editing it in place, so every
		// value, including the whole address, comes from the panel.
		CustomerCoverPageInfo info = new CustomerCoverPageInfo();
		// Only the name is trimmed; the attention text is stored as typed.
		info.setName(txtName.getText().trim());
		info.setAttention(txtAttention.getText());
		Address address = new Address();
		addressPanel.mapPanelToObject(address);
		info.setAddress(address);
		((Customer) form.getCurrentObject()).setCoverPageInfo(info);
		form.setSomethingChanged(true);
		return true;
	}
}
