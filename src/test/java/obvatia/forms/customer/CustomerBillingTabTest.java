/*
 * Edits the billing tab of the customer form, which is opened from the customer list. The open
 * helper opens the list once per test, selects a customer by number, clicks a list button and
 * switches the form to its Billing tab. The save helper runs the dialog's save on the event thread
 * and returns once the save is handled. Each test then checks the stored Customer and reopens the
 * form to see that the values are loaded again. One test changes the BILLINGTAB setting and
 * restores it in a finally block.
 */
package obvatia.forms.customer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvatia.TestUI;
import obvatia.bl.billing.CustomerSpecialCharge;
import obvatia.bl.billing.InvoiceFrequency;
import obvatia.bl.customer.Customer;
import obvatia.bl.plant.FormLayout;
import obvatia.server.AppServer;
import obvatia.swing.JABSTable;
import obvatia.swing.JABSTextArea;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CustomerBillingTabTest {

	/**
	 * JUnit by default creates a new instance for each test method, so this field is null at the
	 * start of every test.
	 */
	private CustomerTable table;

	@AfterEach
	void closeScreens() throws Exception {
		TestUI.closeWindows(w -> true);
	}

	/**
	 * Opens the customers from the menu and the customer (number 0: a new one) with the button of the list.
	 */
	private JCustomer open(String button, long number) throws Exception {
		if (table == null) {
			TestUI.openFromMenu("menuCustomers");
			table = TestUI.findShowing(CustomerTable.class);
		}
		// A number of 0 skips the loop, so no row is selected, which is what the add button needs.
		// Otherwise each row whose column 0 equals the number is selected.
		for (int row = 0; number > 0 && row < table.getTable().getRowCount(); row++) {
			if (table.getTable().getValueAt(row, 0).equals(number)) {
				table.getTable().setRowSelectionInterval(row, row);
			}
		}
		TestUI.button(table, button).doClick();
		JCustomer form = TestUI.findShowing(JCustomer.class);
		// The Billing tab is found by its title.
		form.mainPanel.setSelectedIndex(form.mainPanel.indexOfTab("Billing"));
		return form;
	}

	private static void save() throws Exception {
		// invokeAndWait returns only after the click has been handled on the event thread, so the
		// store can be read right after.
		SwingUtilities.invokeAndWait(TestUI.button(TestUI.findShowing(CustomerTable.CustomerDialog.class), "btnSave")::doClick);
	}

	/**
	 * Looks the customer up by customer number, not by ID, and gives null when there is none.
	 */
	private static Customer stored(long number) {
		return AppServer.getInstance().getStore().getAll(Customer.class).stream().filter(c -> c.getNumber() == number)
				.findFirst().orElse(null);
	}

	/**
	 * The codes are sorted so they can be compared with a fixed list, for example ENV before FUEL.
	 */
	private static List<String> specialCharges(Customer customer) {
		return AppServer.getInstance().getStore().getAll(CustomerSpecialCharge.class).stream()
				.filter(sc -> sc.getCustomer().getID() == customer.getID()).map(CustomerSpecialCharge::getCode).sorted()
				.collect(Collectors.toList());
	}

	private static void addSpecialCharge(String code, String amount) throws Exception {
		// Fills the pane that the add button raises: text field 0 takes the code and text field 2
		// the amount. The handler is registered before the click, and the test waits up to 10
		// seconds for it.
		CompletableFuture<List<String>> answers = TestUI.answerPanes((Consumer<JOptionPane>) pane -> {
			TestUI.textFields(pane).get(0).setText(code);
			TestUI.textFields(pane).get(2).setText(amount);
		}, "OK");
		TestUI.button(TestUI.findShowing(CustomerSpecialChargesDialog.class), "btnAdd").doClick();
		answers.get(10, TimeUnit.SECONDS);
	}

	@Test
	void theBillingSettingsOfACustomerAreChangedAndKept() throws Exception {
		JCustomer form = open("btnModify", 8001);
		assertTrue(form.mainPanel.getSelectedComponent().isShowing(), "the billing tab");
		InvoiceFrequency monthly = AppServer.getInstance().getStore().getAll(InvoiceFrequency.class).stream()
				.filter(f -> "M".equals(f.getCode())).findFirst().get();
		form.cmbInvoiceFrequency.setSelectedItem(monthly);
		// Clicks only when the box is not yet selected, because doClick toggles it. The box
		// therefore ends up selected whatever the seeded value.
		if (!form.cbChargeVat.isSelected()) {
			form.cbChargeVat.doClick();
		}
		form.txtVatNumber.setText("NL001234567B01");
		form.btnSpecialCharges.doClick();
		addSpecialCharge("FUEL", "12");
		addSpecialCharge("ENV", "3");
		TestUI.button(TestUI.findShowing(CustomerSpecialChargesDialog.class), "btnOK").doClick();
		form.btnCommentOnInvoice.doClick();
		CustomerBillingCommentDialog comment = TestUI.findShowing(CustomerBillingCommentDialog.class);
		TestUI.find(comment, JABSTextArea.class, t -> true).setText("Quote order 4711");
		TestUI.button(comment, "btnOK").doClick();
		save();

		Customer changed = stored(8001);
		assertEquals("M", changed.getInvoiceFrequency().getCode());
		assertTrue(changed.isTaxable());
		assertEquals("NL001234567B01", changed.getCustomerBillingInfo().getVatNumber());
		assertEquals("Quote order 4711", changed.getInvoiceComment());
		assertEquals(List.of("ENV", "FUEL"), specialCharges(changed));

		// Reopening the form checks that the saved values are loaded back into the controls.
		form = open("btnModify", 8001);
		assertEquals("M", ((InvoiceFrequency) form.cmbInvoiceFrequency.getSelectedItem()).getCode());
		assertTrue(form.cbChargeVat.isSelected());
		assertEquals("NL001234567B01", form.txtVatNumber.getText());
		form.btnSpecialCharges.doClick();
		assertEquals(2, TestUI.find(TestUI.findShowing(CustomerSpecialChargesDialog.class), JABSTable.class, t -> true).getRowCount());
		form.btnCommentOnInvoice.doClick();
		assertEquals("Quote order 4711", TestUI.find(TestUI.findShowing(CustomerBillingCommentDialog.class), JABSTextArea.class,
				t -> true).getText());
	}

	@Test
	void consolidatedInvoicesSendByCoverPageAndLastExportAreKeptPerCustomer() throws Exception {
		JCustomer form = open("btnModify", 8001);
		assertFalse(form.txtLastExportDate.getText().isEmpty(), "the seeded last export date");
		form.cbConsolidatedInvoices.doClick();
		form.cmbConsolidatedInvoiceLayout.setSelectedItem(AppServer.getInstance().getStore().getAll(FormLayout.class).stream()
				.filter(l -> "IN".equals(l.getFormType())).findFirst().get());
		form.cmbSendInvoiceBy.setSelectedOption(2);
		form.cbEmailConsolidatedInvoices.doClick();
		// The reset of the last export date asks for confirmation, which is answered Yes. After
		// the save, the date field is empty.
		CompletableFuture<String> confirm = TestUI.answerNextDialog("Yes");
		form.btnResetLastExportDate.doClick();
		confirm.get(10, TimeUnit.SECONDS);
		save();

		form = open("btnModify", 8001);
		assertTrue(form.cbConsolidatedInvoices.isSelected() && form.cbEmailConsolidatedInvoices.isSelected());
		assertEquals("IN", ((FormLayout) form.cmbConsolidatedInvoiceLayout.getSelectedItem()).getFormType());
		assertEquals(2, form.cmbSendInvoiceBy.getSelectedOption());
		assertEquals("", form.txtLastExportDate.getText());
		assertEquals(0, stored(8001).getCustomerBillingInfo().getEmailConsolidatedInvoice());

		// Customer 1001 keeps its own settings, which shows that the changes to 8001 are stored
		// per customer.
		form = open("btnModify", 1001);
		assertFalse(form.cbConsolidatedInvoices.isSelected() || form.cbEmailConsolidatedInvoices.isSelected(), "1001's own values");
		assertEquals(1, form.cmbSendInvoiceBy.getSelectedOption());
		form.cbUseCoverPage.doClick();
		save();
		assertTrue(open("btnModify", 1001).cbUseCoverPage.isSelected());
	}

	@Test
	void aCustomerIsAddedAndCopiedWithTheBillingTab() throws Exception {
		JCustomer form = open("btnAdd", 0);
		// A new customer starts with the frequency whose code is W.
		assertEquals("W", ((InvoiceFrequency) form.cmbInvoiceFrequency.getSelectedItem()).getCode(), "the default frequency");
		form.srfCustomer.getTextField().setText("8201");
		form.txtName.setText("Harbour Hotel");
		form.txtSearchName.setText("HARBOUR");
		form.txtVatNumber.setText("NL009876543B01");
		form.btnSpecialCharges.doClick();
		addSpecialCharge("FUEL", "5");
		TestUI.button(TestUI.findShowing(CustomerSpecialChargesDialog.class), "btnOK").doClick();
		save();
		Customer added = stored(8201);
		assertNotNull(added);
		assertEquals("W", added.getInvoiceFrequency().getCode());
		assertEquals("NL009876543B01", added.getCustomerBillingInfo().getVatNumber());
		assertEquals(List.of("FUEL"), specialCharges(added));

		// The copy is made from customer 8201 and saved under number 8202. It keeps the VAT number
		// and the FUEL special charge.
		form = open("btnCopy", 8201);
		form.srfCustomer.getTextField().setText("8202");
		form.txtName.setText("Harbour Hotel annex");
		save();
		Customer copy = stored(8202);
		assertNotNull(copy);
		assertEquals("NL009876543B01", copy.getCustomerBillingInfo().getVatNumber());
		assertEquals(List.of("FUEL"), specialCharges(copy));
	}

	@Test
	void withTheUSBillingTabTheContactPersonsAreOpened() throws Exception {
		String billingTab = AppServer.getInstance().getSetting("BILLINGTAB");
		// Setting BILLINGTAB to 2 shows the other billing tab, with frequency radio buttons, a
		// statement comment and contact persons. The old value is restored even if the test fails.
		AppServer.getInstance().setSetting("BILLINGTAB", "2");
		try {
			JCustomer form = open("btnModify", 8001);
			assertTrue(form.rbFrequency.isShowing() && form.btnCommentOnStatement.isShowing(), "the US part");
			// Choosing tax option 2 makes the stored customer not taxable after the save.
			form.rbTax.getRBButton(2).doClick();
			form.btnContactPersons.doClick();
			TestUI.button(TestUI.findShowing(CustomerContactPersonsDialog.class), "btnExit").doClick();
			save();
			assertFalse(stored(8001).isTaxable());
		} finally {
			AppServer.getInstance().setSetting("BILLINGTAB", billingTab);
		}
	}
}
