/*
 * Compliancy status dialog whose presentation object is a JProductCompliancyStatus built from the
 * dialog info; everything else comes from CompliancyStatusDialog.
 */
package obvatia.forms.contract;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.table.IABSTableModel;

public class ProductCompliancyStatusDialog extends CompliancyStatusDialog {

	private static final long serialVersionUID = 1L;

	public ProductCompliancyStatusDialog(DTODialogInfo dialogInfo, int accessLevel, IABSTableModel model) throws Exception {
		super(dialogInfo, accessLevel, model);
	}

	@Override
	protected JABSPresentationObject createPresentationObject() {
		// A new object on each call.
		return new JProductCompliancyStatus(getDialogInfo());
	}
}
