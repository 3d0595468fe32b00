/*
 * Before writing the contract's customer-relation value to a customer, this loads the customer
 * from the server. It refuses with an IllegalStateException that names the customer number when
 * the value is a nonzero number and the customer has no debtor. Otherwise the inherited logic
 * writes the value to the customer's column and to the DTO.
 */
package obvatia.forms.contract;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.dto.contract.DTOContractCompliancyDetails;
import obvatia.dto.contract.DTOCustomerContractCompliancy;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ProxyAppServer;

import java.util.List;

/**
 * Gives the customers the contract's kind of customer relation; a customer without a debtor can't be related.
 */
public class EnforceCustomerRelated extends EnforceCustomerField {

	@Override
	public void enforceContractCustomers(DTODialogInfo dialogInfo, String fieldName, DTOCustomerContractCompliancy dto, Object fieldValue,
			List<DTOContractCompliancyDetails> contractCompliancyHistory, long contractID) throws ServerArchipelException {
		Customer customer = ProxyAppServer.getInstance().getCustomerMgr(dialogInfo).genericLoad(dto.getID(), Customer.class);
		// A null or 0 value passes even without a debtor. A value of 2 for a customer with no
		// debtor throws before anything is written. A non-Number value throws ClassCastException.
		if (fieldValue != null && ((Number) fieldValue).intValue() != 0 && customer.getDebtor() == null) {
			throw new IllegalStateException("Customer " + dto.getNumber() + " has no debtor");
		}
		// Only after the check does the inherited update change the customer and the DTO, so a
		// refused customer keeps its old value.
		super.enforceContractCustomers(dialogInfo, fieldName, dto, fieldValue, contractCompliancyHistory, contractID);
	}
}
