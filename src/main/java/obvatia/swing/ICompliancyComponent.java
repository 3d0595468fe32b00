package obvatia.swing;

import obvatia.dto.contract.DTOCustomerContractCompliancy;

import java.awt.Component;

/**
 * A field of a customer that a contract's compliancy rule may lock.
 */
public interface ICompliancyComponent {

	/**
	 * Whether the component may be enabled: not while the customer complies with the contract's rule for it (the
	 * rule is named as the component).
	 */
	static boolean setEnabled(Component component, boolean enabled, DTOCustomerContractCompliancy complianceRuleDTO) {
		return enabled && (complianceRuleDTO == null || !Boolean.TRUE.equals(complianceRuleDTO.getFieldCompliancy().get(component.getName())));
	}
}
