/*
 * Applies the emblem template group rule to one customer record: it asks the contract manager to
 * update the group for the DTO's ID under the given contract, reads that ID's failure flag from
 * the returned map, and stores the outcome on the DTO.
 */
package obvatia.forms.contract;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.dto.contract.DTOContractCompliancyDetails;
import obvatia.dto.contract.DTOCustomerContractCompliancy;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ProxyAppServer;

import java.util.Arrays;
import java.util.List;

/**
 * Enforces the customer-contract link being valid for Emblem Template Group (company - contract) for the
 * {@link obvatia.dto.contract.DTOCustomerContractCompliancy} objects passed to the method.
 */
public class EnforceEmblemTemplateGroup implements EnforceRuleForField {

    @Override
    public void enforceContractCustomers(DTODialogInfo dialogInfo, String fieldName,
                                         DTOCustomerContractCompliancy dto, Object fieldValue,
                                         List<DTOContractCompliancyDetails> contractCompliancyHistory,
                                         long contractID) throws ServerArchipelException {
        // Only one ID is sent, so the lookup uses that same ID; a missing entry counts as success.
        boolean isCompliancyUpdateFailed = (boolean) ProxyAppServer.getInstance().getContractMgr(dialogInfo)
                .updateEmblemTemplateGroupForCompliancy(contractID, Arrays.asList(dto.getID())).getOrDefault(dto.getID(), false);

        // The two flags are always opposite, e.g. a failure leaves the group flag false.
        dto.setEmbTempCompliancyUpdateFailed(isCompliancyUpdateFailed);
        dto.setEmblemTemplateGroup(!isCompliancyUpdateFailed);
    }
}
