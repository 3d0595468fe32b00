/*
 * Calls the field enforcers from ContractFieldsOperationsFactory directly, without the screen, for
 * contract 9010. Each rule value is read from the contract's compliancy rules, and the result is
 * checked in the store and in the compliancy list that the contract manager returns. The three
 * tests cover a plain customer field, a price history and the emblem templates.
 */
package obvatia.forms.contract;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.contract.Contract;
import obvatia.bl.contract.IContractFields.FIELDS;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerPrepCharge;
import obvatia.bl.garment.EmblemTemplate;
import obvatia.dto.contract.DTOCustomerContractCompliancy;
import obvatia.proxy.ProxyAppServer;
import obvatia.server.AppServer;
import obvatia.server.Store;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * One enforcer of each kind, as the grid of a contract's customers runs them.
 */
class EnforceRuleForFieldTest {

	/**
	 * The same dialog info is passed to the contract manager and to every enforcer call.
	 */
	private final DTODialogInfo dialogInfo = new DTODialogInfo("EnforceRuleForFieldTest");
	private final Store store = AppServer.getInstance().getStore();

	/**
	 * Fetches the whole compliancy list of contract 9010 and picks one customer by id, throwing if
	 * that customer is not listed. It is called again after enforcing, so the new state is read.
	 */
	private DTOCustomerContractCompliancy customer(long id) throws Exception {
		return ProxyAppServer.getInstance().getContractMgr(dialogInfo).getCustomerContractCompliancy(9010).stream()
				.filter(d -> d.getID() == id).findFirst().orElseThrow();
	}

	private void enforce(FIELDS field, DTOCustomerContractCompliancy dto) throws Exception {
		// The rule value is looked up by field name in the contract's compliancy rules and can be
		// null.
		Serializable value = store.get(9010, Contract.class).getCompliancyRules().get(field.getName());
		ContractFieldsOperationsFactory.getEnforceRuleForField(field.getName(), value).enforceContractCustomers(dialogInfo, field.getName(), dto,
				value, null, 9010);
	}

	@Test
	void aCustomerFieldTakesTheContractsValue() throws Exception {
		assertFalse(customer(2).getFieldCompliancy().get(FIELDS.CMB_PAYMENT_TERMS.getName()));
		enforce(FIELDS.CMB_PAYMENT_TERMS, customer(2));
		assertEquals("30D", store.get(2, Customer.class).getPaymentTerms().getCode());
		assertTrue(customer(2).getFieldCompliancy().get(FIELDS.CMB_PAYMENT_TERMS.getName()));
		// A null rule value gives no enforcer for payment terms, but it still gives an
		// EnforceCustomerField for the soil count, so null handling depends on the field.
		assertNull(ContractFieldsOperationsFactory.getEnforceRuleForField(FIELDS.CMB_PAYMENT_TERMS.getName(), null),
				"a contract without payment terms leaves the customers' own");
		assertInstanceOf(EnforceCustomerField.class, ContractFieldsOperationsFactory.getEnforceRuleForField(FIELDS.CB_SOIL_COUNT.getName(), null));
	}

	@Test
	void aPriceTakesTheContractsHistory() throws Exception {
		enforce(FIELDS.TXT_PREP_CHARGE_PRICE, customer(2));
		List<CustomerPrepCharge> prices = store.getAll(CustomerPrepCharge.class).stream().filter(p -> p.getCustomer().getID() == 2)
				.collect(Collectors.toList());
		// The prices are sorted before comparing, because the store's order is not relied on.
		// Customer 2 ends up with both prices, 5.0 and 6.0.
		assertEquals(List.of(5.0, 6.0), prices.stream().map(CustomerPrepCharge::getPrice).sorted().collect(Collectors.toList()));
		assertEquals("AGR", prices.get(0).getReasonCode().getCode());
		assertTrue(customer(2).getFieldCompliancy().get(FIELDS.TXT_PREP_CHARGE_PRICE.getName()));
	}

	@Test
	void theEmblemTemplatesAreGivenUnlessTheCustomerHasAnotherOfTheSameCode() throws Exception {
		DTOCustomerContractCompliancy first = customer(3);
		DTOCustomerContractCompliancy second = customer(2);
		// The failure flag is set on the DTO object passed in, so both objects are kept and read
		// rather than fetched again. The compliancy map, however, is read from a fresh fetch.
		enforce(FIELDS.EMBLEM_TEMPLATE_GROUP, first);
		enforce(FIELDS.EMBLEM_TEMPLATE_GROUP, second);
		assertTrue(first.isEmbTempCompliancyUpdateFailed(), "customer 3 has its own LOGO");
		assertFalse(second.isEmbTempCompliancyUpdateFailed());
		assertTrue(store.getAll(EmblemTemplate.class).stream().anyMatch(t -> t.getCustomer().getID() == 2 && "LOGO".equals(t.getCode())));
		assertFalse(customer(3).getFieldCompliancy().get(FIELDS.EMBLEM_TEMPLATE_GROUP.getName()));
		assertTrue(customer(2).getFieldCompliancy().get(FIELDS.EMBLEM_TEMPLATE_GROUP.getName()));
	}
}
