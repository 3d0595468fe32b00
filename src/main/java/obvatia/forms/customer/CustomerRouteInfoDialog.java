/*
 * Edits the route description of the customer the form is showing, in a wrapped text area of up to
 * 1000 characters. createMainPanel copies the text in from the form's current object. applyChanges
 * writes it back and marks the form changed. The dialog is editable only when the form's mode is
 * not 3 and its access level is 0.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTextArea;

import java.awt.Frame;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * The route description of a customer: how the driver reaches it and where to deliver; OK puts it into the customer
 * of the form.
 */
public class CustomerRouteInfoDialog extends CustomerEditDialog {

	private static final long serialVersionUID = 1L;

	private final transient JABSPresentationObject form;
	private JABSTextArea txtRouteDescription;

	public CustomerRouteInfoDialog(DTODialogInfo dialogInfo, Frame owner, JABSPresentationObject form) {
		super(dialogInfo, owner);
		this.form = form;
		// The second argument of init is true only for mode other than 3 with access level 0.
		init(res.getString("titleRouteDescription"), form.getMode() != 3 && form.getAccessLevel() == 0);
	}

	@Override
	protected JComponent createMainPanel() {
		txtRouteDescription = new JABSTextArea(6, 50);
		txtRouteDescription.setNoOfChars(1000);
		txtRouteDescription.setLineWrap(true);
		// Casts the form's current object to Customer, so the form must be showing a customer when
		// the dialog builds.
		txtRouteDescription.setText(((Customer) form.getCurrentObject()).getRouteDescription());
		return new JScrollPane(txtRouteDescription);
	}

	@Override
	protected boolean applyChanges() {
		((Customer) form.getCurrentObject()).setRouteDescription(txtRouteDescription.getText());
		// Without this flag the form would not know the customer was edited.
		form.setSomethingChanged(true);
		return true;
	}
}
