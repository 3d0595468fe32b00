/*
 * Stand-in for the application server's ContractMgr.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.exceptions.ServerArchipelException;

public class ContractMgr extends GenericMgr {

	public ContractMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	/**
	 * Whether the customer's comment of the type (77 invoice, 79 statement) is given by a compliancy rule of one of its
	 * contracts (1 invoice, 2 statement). The stand-in keeps no compliancy rules, so the comment is the customer's own.
	 */
	public boolean isCommentFromContractCompliancyRuleBased(long customerID, long commentTypeID, int type)
			throws ServerArchipelException {
		return false;
	}
}
