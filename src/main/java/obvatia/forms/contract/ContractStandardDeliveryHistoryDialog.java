package obvatia.forms.contract;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.contract.IContractFields;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.table.IABSTableModel;

/**
 * The standard deliveries of a contract's product at a customer, against the contract's.
 */
public class ContractStandardDeliveryHistoryDialog extends CompliancyStatusDialog {

	private static final long serialVersionUID = 1L;

	public ContractStandardDeliveryHistoryDialog(DTODialogInfo dialogInfo, int accessLevel, IABSTableModel model) throws Exception {
		super(dialogInfo, accessLevel, model);
	}

	@Override
	protected JABSPresentationObject createPresentationObject() {
		JCompliancyStatus status = new JCompliancyStatus(getDialogInfo());
		status.setGroupAttribute(IContractFields.FIELDS.CPL_DELIVERY.getName());
		return status;
	}

	/**
	 * The standard delivery line of the contract product at the customer whose history is shown.
	 */
	public void setFields(long standardDeliveryLineID, long customerID, long contractProductID) {
		setTitle(getTitle() + " " + standardDeliveryLineID);
	}
}
