package obvatia.forms.contract;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.contract.IContractFields;
import obvatia.bl.customer.Customer;
import obvatia.dto.contract.DTOContractCompliancyDetails;
import obvatia.dto.contract.DTOCustomerContractCompliancy;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ProxyAppServer;

import java.util.List;

/**
 * Writes the contract's value of an attribute into the customer's column of it (see IContractFields): a reference as
 * its ID, a yes/no as Y or N.
 */
public class EnforceCustomerField implements EnforceRuleForField {

	@Override
	public void enforceContractCustomers(DTODialogInfo dialogInfo, String fieldName, DTOCustomerContractCompliancy dto, Object fieldValue,
			List<DTOContractCompliancyDetails> contractCompliancyHistory, long contractID) throws ServerArchipelException {
		Object value = fieldValue instanceof PersistentObject ? (Object) ((PersistentObject) fieldValue).getID()
				: fieldValue instanceof Boolean ? ((Boolean) fieldValue ? "Y" : "N") : fieldValue;
		ProxyAppServer.getInstance().getApplicationAccessMgr(dialogInfo).genericUpdateColumn(Customer.class, "Customer",
				IContractFields.FIELDS.forName(fieldName).getColumn(), "Customer_ID", dto.getID(), value);
		dto.setFieldValue(fieldName, fieldValue);
	}
}
