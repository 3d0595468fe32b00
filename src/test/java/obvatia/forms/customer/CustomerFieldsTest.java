/*
 * Tests the customer search fields, the invoice frequency combo and the contact person combo
 * against three customers stored once for the whole class, all in business unit 1. Customer 90001
 * is active, 90002 is inactive, and 90003 is active and pay-by. The search fields are driven by
 * setting their text and firing their action event, as pressing Enter would.
 */
package obvatia.forms.customer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvatia.TestUI;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.billing.InvoiceFrequency;
import obvatia.bl.customer.ContactPerson;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerBillingInfo;
import obvatia.bl.plant.BusinessUnit;
import obvatia.forms.billing.InvoiceFrequencyComboBox;
import obvatia.server.AppServer;
import obvatia.server.Store;

import java.awt.Dialog;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CustomerFieldsTest {

	private final DTODialogInfo dialogInfo = new DTODialogInfo("CustomerFieldsTest");

	@BeforeAll
	static void storeCustomers() throws Exception {
		TestUI.mainFrame();
		Store store = AppServer.getInstance().getStore();
		BusinessUnit bu = store.get(1, BusinessUnit.class);
		store.put(customer(90001, "Alpha", bu, true, false));
		store.put(customer(90002, "Beta", bu, false, false));
		store.put(customer(90003, "Gamma", bu, true, true));
	}

	/**
	 * Builds an unsaved customer with its own billing info, which carries the pay-by flag.
	 */
	private static Customer customer(long number, String name, BusinessUnit bu, boolean active, boolean payBy) {
		Customer customer = new Customer();
		customer.setNumber(number);
		customer.setName(name);
		customer.setBusinessUnit(bu);
		customer.setActive(active);
		CustomerBillingInfo billingInfo = new CustomerBillingInfo();
		billingInfo.setPayBy(payBy);
		customer.setCustomerBillingInfo(billingInfo);
		return customer;
	}

	@AfterEach
	void closeWindows() throws Exception {
		TestUI.closeWindows(w -> w instanceof Dialog);
	}

	/**
	 * postActionEvent notifies the text field's action listeners, which starts the lookup as Enter
	 * would.
	 */
	private static void type(JABSCustomerSearchField field, String text) {
		field.getTextField().setText(text);
		field.getTextField().postActionEvent();
	}

	@Test
	void aCustomerIsPickedByItsNumberAmongThoseTheFiltersLeave() throws Exception {
		JABSCustomerSearchField field = new JABSCustomerSearchField(dialogInfo);
		field.setFilterForBusinessUnit(true);
		List<Customer> picked = new ArrayList<>();
		// Counts each pick the field reports, so the test can check that a pick is passed on to
		// its listeners.
		field.addActionListener(e -> picked.add(field.getSelectedCustomer()));

		type(field, "90001");
		assertEquals("Alpha", field.getSelectedCustomer().getName());
		assertEquals(1, picked.size(), "a pick is told");
		// The inactive 90002 is not found under the default active filter, so the earlier pick
		// stays and the text goes back to "90001".
		type(field, "90002");
		assertEquals("Alpha", field.getSelectedCustomer().getName(), "an inactive customer is not found");
		assertEquals("90001", field.getText());
		// With the active filter off, the same number now finds Beta.
		field.setFilterForActive(false);
		type(field, "90002");
		assertEquals("Beta", field.getSelectedCustomer().getName());

		JABSPayByCustomerSearchField payBy = new JABSPayByCustomerSearchField(dialogInfo);
		// The pay-by field rejects 90001, which is not pay-by, and selects nothing.
		type(payBy, "90001");
		assertNull(payBy.getSelectedCustomer(), "only pay-by customers");
		// "amm" is not a number, so a pane of customers narrowed to that text opens; pressing OK
		// on it picks Gamma.
		CompletableFuture<List<String>> answers = TestUI.answerPanes(null, "OK");
		type(payBy, "amm");
		answers.get(10, TimeUnit.SECONDS);
		assertEquals("Gamma", payBy.getSelectedCustomer().getName(), "picked from the list narrowed to the text");
	}

	@Test
	void invoiceFrequenciesOfferTheDirectOneAndLeaveOutMonthlyPrices() {
		BusinessUnit bu = AppServer.getInstance().getStore().get(1, BusinessUnit.class);
		InvoiceFrequencyComboBox combo = new InvoiceFrequencyComboBox(dialogInfo);
		// Loads the invoice frequencies of the business unit; the direct one, with ID 0, is
		// expected first and MP last.
		combo.refreshInvoice(bu);
		assertEquals(0, ((InvoiceFrequency) combo.getItemAt(0)).getID(), "the direct frequency comes first");
		assertEquals(List.of("0", "W", "M", "MP"), codes(combo));
		combo.setDefaultFrequency();
		assertEquals("W", ((InvoiceFrequency) combo.getSelectedItem()).getCode());
		// Drops only the monthly-price entry "MP" and keeps the order of the rest.
		combo.excludeMonthlyPriceFrequency();
		assertEquals(List.of("0", "W", "M"), codes(combo));
		// Loading the statement frequencies replaces the items, leaving only "SM".
		combo.refreshStatement(bu);
		assertEquals(List.of("SM"), codes(combo));
	}

	private static List<String> codes(InvoiceFrequencyComboBox combo) {
		List<String> codes = new ArrayList<>();
		for (int i = 0; i < combo.getItemCount(); i++) {
			codes.add(((InvoiceFrequency) combo.getItemAt(i)).getCode());
		}
		return codes;
	}

	@Test
	void contactPersonsOfferedAreTheActiveOnes() {
		// A customer holding only the ID of stored 90001, so the contact persons below are linked
		// to it.
		Customer alpha = new Customer(AppServer.getInstance().getStore().getAll(Customer.class).stream()
				.filter(c -> c.getNumber() == 90001).findFirst().get().getID());
		ContactPerson active = contactPerson(alpha, "Active", true);
		ContactPerson inactive = contactPerson(alpha, "Inactive", false);
		AppServer.getInstance().getStore().put(active);
		AppServer.getInstance().getStore().put(inactive);

		ContactPersonComboBox combo = new ContactPersonComboBox(dialogInfo);
		// With optimising on, a refresh for the same customer ID keeps the loaded items, so
		// "Later", stored after the first load, is not shown.
		combo.setOptimiseCombo(true);
		combo.refresh(alpha.getID(), true);
		assertEquals(2, combo.getItemCount(), "the empty entry and the active one");
		AppServer.getInstance().getStore().put(contactPerson(alpha, "Later", true));
		combo.refresh(alpha.getID(), true);
		assertEquals(2, combo.getItemCount(), "optimised: the same customer is not loaded twice");
		// An inactive contact person in use is added to the items and selected, even though the
		// refresh left it out.
		combo.refreshExtraObjectAndSelect(inactive);
		assertEquals("Inactive", ((ContactPerson) combo.getSelectedItem()).getName(), "an inactive one in use is added");

		ContactPerson deleted = contactPerson(alpha, "Deleted", true);
		deleted.setDbFlag('D');
		// Refreshing from a list with false gives no empty entry, and the person flagged 'D' is
		// left out, so only the same active object remains.
		combo.refresh(List.of(active, deleted), false);
		assertEquals(1, combo.getItemCount());
		assertTrue(combo.getItemAt(0) == active);
	}

	private static ContactPerson contactPerson(Customer customer, String name, boolean active) {
		ContactPerson cp = new ContactPerson();
		cp.setCustomer(customer);
		cp.setName(name);
		cp.setActive(active);
		return cp;
	}
}
