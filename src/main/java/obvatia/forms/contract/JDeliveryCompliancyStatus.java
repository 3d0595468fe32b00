package obvatia.forms.contract;

import obvatia.bl.applicationaccess.DTODialogInfo;

/**
 * The contract's delivery days that a customer is delivered on, or not.
 */
public class JDeliveryCompliancyStatus extends JCompliancyStatus {

	private static final long serialVersionUID = 1L;

	public JDeliveryCompliancyStatus(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}
}
