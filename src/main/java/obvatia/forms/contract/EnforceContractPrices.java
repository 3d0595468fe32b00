package obvatia.forms.contract;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.dto.contract.DTOContractCompliancyDetails;
import obvatia.dto.contract.DTOCustomerContractCompliancy;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ProxyAppServer;

import java.util.List;

/**
 * Gives the customer the contract's price history of a price attribute (start dates, prices, reasons) instead of its own.
 */
public class EnforceContractPrices implements EnforceRuleForField {

	@Override
	public void enforceContractCustomers(DTODialogInfo dialogInfo, String fieldName, DTOCustomerContractCompliancy dto, Object fieldValue,
			List<DTOContractCompliancyDetails> contractCompliancyHistory, long contractID) throws ServerArchipelException {
		dto.setFieldValue(fieldName,
				ProxyAppServer.getInstance().getContractMgr(dialogInfo).updateCustomerPricesForCompliancy(contractID, fieldName, dto.getID()));
	}
}
