package obvatia.forms.contract;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.dto.contract.DTOContractCompliancyDetails;
import obvatia.dto.contract.DTOCustomerContractCompliancy;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ProxyAppServer;

import java.util.List;

/**
 * Enforces update of the UseProdsizeSurchargePrice field in Customer
 * for {@link obvatia.dto.contract.DTOCustomerContractCompliancy} objects passed to the method.
 *
 */
public class EnforceUseProdSizeSurchargePricing implements EnforceRuleForField {

    /**
     * @param fieldName         name of the field for which the compliancy rule applies
     */
    @Override
    public void enforceContractCustomers(DTODialogInfo dialogInfo, String fieldName,
                                         DTOCustomerContractCompliancy dto, Object fieldValue,
                                         List<DTOContractCompliancyDetails> contractCompliancyHistory,
                                         long id) throws ServerArchipelException {
        boolean val = (boolean) fieldValue;
        ProxyAppServer.getInstance().getApplicationAccessMgr(dialogInfo).genericUpdateColumn(Customer.class, "Customer", "USEPRODSIZESURCHARGEPRICING",
                "Customer_ID", dto.getID(), val ? "Y" : "N");
        dto.setUseProdSizeSurchargePricing(val);
    }
}
