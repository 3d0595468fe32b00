/*
 * Edits the EDI format and the four identifier/value pairs of the customer held by the form.
 * createMainPanel reads the customer's EDI info into a format combo box and four rows of text
 * fields. applyChanges, called on OK, validates the rows, builds a new info from every field, sets
 * it on the customer and marks the form changed. The form must be assigned before init, since init
 * calls createMainPanel.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerEDIInfo;
import obvatia.bl.customer.EDIInfo;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSStringTextField;

import java.awt.Frame;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * The EDI settings of a customer: the EDI format of its invoices and up to four identifiers with their values; OK
 * puts them into the customer of the form.
 */
public class CustomerEDISettingsDialog extends CustomerEditDialog {

	private static final long serialVersionUID = 1L;

	private final transient JABSPresentationObject form;
	private EDIInfoComboBox cmbEDIInfo;
	/**
	 * Index i holds the fields of pair i+1. Both arrays are filled by createMainPanel and read by
	 * applyChanges, which expects all four entries to be built.
	 */
	private final JABSStringTextField[] txtIdentifiers = new JABSStringTextField[4];
	private final JABSStringTextField[] txtValues = new JABSStringTextField[4];

	public CustomerEDISettingsDialog(DTODialogInfo dialogInfo, Frame owner, JABSPresentationObject form) {
		super(dialogInfo, owner);
		this.form = form;
		init(res.getString("titleEDISettings"), form.getMode() != 3 && form.getAccessLevel() == 0);
	}

	@Override
	protected JComponent createMainPanel() {
		CustomerEDIInfo info = ((Customer) form.getCurrentObject()).getEdiInfo();
		// Without stored EDI info an empty one is used, so the fields start from its defaults and
		// the code below needs no null checks.
		if (info == null) {
			info = new CustomerEDIInfo();
		}
		// Collecting the getters in arrays lets the loop fill row i from identifiers[i] and
		// values[i].
		String[] identifiers = { info.getIdentifier1(), info.getIdentifier2(), info.getIdentifier3(), info.getIdentifier4() };
		String[] values = { info.getValue1(), info.getValue2(), info.getValue3(), info.getValue4() };
		cmbEDIInfo = EDIInfoComboBox.createComboBox(getDialogInfo());
		cmbEDIInfo.setSelectedItem(info.getEdiInfo());
		ABSGridBagPanel panel = new ABSGridBagPanel(getDialogInfo());
		panel.addComponent(new JLabel(res.getString("lblEDIFormat")), 1, 1);
		panel.addComponent(cmbEDIInfo, 1, 2, 2, 1);
		panel.addComponent(new JLabel(res.getString("colIdentifier")), 2, 2);
		panel.addComponent(new JLabel(res.getString("colValue")), 2, 3);
		for (int i = 0; i < 4; i++) {
			txtIdentifiers[i] = new JABSStringTextField(15);
			txtIdentifiers[i].setNoOfChars(35);
			txtIdentifiers[i].setText(identifiers[i]);
			txtValues[i] = new JABSStringTextField(15);
			txtValues[i].setNoOfChars(35);
			txtValues[i].setText(values[i]);
			// Rows 1 and 2 hold the format and the column headers, so pair i goes to row i+3: the
			// first pair sits in row 3 and is labelled 1.
			panel.addComponent(new JLabel(String.valueOf(i + 1)), i + 3, 1);
			panel.addComponent(txtIdentifiers[i], i + 3, 2);
			panel.addComponent(txtValues[i], i + 3, 3);
		}
		return panel;
	}

	/**
	 * An identifier needs its value.
	 */
	@Override
	protected boolean applyChanges() {
		for (int i = 0; i < 4; i++) {
			// Only an identifier with an empty value is refused, for example row 2 with its
			// identifier filled and its value empty; a value without an identifier is accepted.
			if (txtIdentifiers[i].isFilled() && !txtValues[i].isFilled()) {
				return refuse(res.getString("msgEDIValueMissing"));
			}
		}
		// A fresh info replaces the old one, so every pair is taken from the fields, empty ones
		// included.
		CustomerEDIInfo info = new CustomerEDIInfo();
		info.setEdiInfo((EDIInfo) cmbEDIInfo.getSelectedItem());
		info.setIdentifier1(txtIdentifiers[0].getText());
		info.setValue1(txtValues[0].getText());
		info.setIdentifier2(txtIdentifiers[1].getText());
		info.setValue2(txtValues[1].getText());
		info.setIdentifier3(txtIdentifiers[2].getText());
		info.setValue3(txtValues[2].getText());
		info.setIdentifier4(txtIdentifiers[3].getText());
		info.setValue4(txtValues[3].getText());
		((Customer) form.getCurrentObject()).setEdiInfo(info);
		form.setSomethingChanged(true);
		return true;
	}
}
