package obvatia.forms.contract;

import obvatia.bl.applicationaccess.DTODialogInfo;

/**
 * The contract's products of a product group attribute that a customer has, or not.
 */
public class JProductCompliancyStatus extends JCompliancyStatus {

	private static final long serialVersionUID = 1L;

	public JProductCompliancyStatus(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}
}
