/*
 * Reuses the in-scan date form, titled for the sterilization date, with a customer, department and
 * wearer label at the top. The constructor shows it modally and blocks until it closes. Only a
 * date the parent form accepts is handed to the in-scan form.
 */
package obvatia.forms.scan;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.dto.DTOCode;
import obvatia.util.ABSResourceBundle;

import java.awt.Frame;

import javax.swing.JLabel;

/**
 * Asks the sterilization date of the items of a wearer (consumption point) scanned into a cleanroom batch.
 */
public class SterilizationDateDialog extends ChangeInscanDateForm {

	private static final long serialVersionUID = 1L;

	private final InScanForm form;

	public SterilizationDateDialog(DTODialogInfo dialogInfo, Frame owner, InScanForm form, DTOCode customer, DTOCode department,
			DTOCode wearer) {
		super(owner, true, null, null, ABSResourceBundle.getBundle("GenericScan_Res").getString("titleSterilizationDate"), false);
		this.form = form;
		fieldsPanel.add(new JLabel(customer + " / " + department + " / " + wearer), 0);
		pack();
		setVisible(true);
	}

	@Override
	public boolean actionOk() {
		// When the parent rejects the input, false is returned and the in-scan form is left
		// untouched.
		if (!super.actionOk()) {
			return false;
		}
		form.setSterilizationDate(getInscanDate());
		return true;
	}
}
