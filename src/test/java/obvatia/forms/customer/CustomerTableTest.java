/*
 * Drives the customer table screen opened from the main menu and checks each action against the
 * server's store. The actions covered are listing, filtering, sorting and printing customers,
 * adding, modifying, duplicating and deleting them, viewing them read-only without the right to
 * modify, and opening a customer's certificate. Each test opens the screen fresh and closes all
 * windows afterward. Tests that change a setting, a user group or stored data undo the change in a
 * finally block, and reopen the screen mid-test where the table must read a new setting. Saves are
 * clicked on the event thread and waited for from the test thread.
 */
package obvatia.forms.customer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvatia.TestUI;
import obvatia.bl.applicationaccess.Dialogs;
import obvatia.bl.applicationaccess.UserGroup;
import obvatia.bl.applicationaccess.UserGroupDialogAccess;
import obvatia.bl.customer.ContactPerson;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.MarketSegment;
import obvatia.forms.billing.InvoicesChargeTable;
import obvatia.forms.billing.JCustomerFinancialDetails;
import obvatia.forms.delivery.DeliverySchemesPerStopTable;
import obvatia.server.AppServer;
import obvatia.swing.ABSPrintGrid;
import obvatia.swing.JABSCheckBox;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CustomerTableTest {

	private CustomerTable table;

	@BeforeEach
	void openScreen() throws Exception {
		TestUI.openFromMenu("menuCustomers");
		table = TestUI.findShowing(CustomerTable.class);
		assertNotNull(table);
	}

	@AfterEach
	void closeScreens() throws Exception {
		TestUI.closeWindows(w -> true);
	}

	/**
	 * Looks the customer up in the store by number; null when none has it, which the delete and
	 * add tests rely on.
	 */
	private static Customer stored(long number) {
		return AppServer.getInstance().getStore().getAll(Customer.class).stream().filter(c -> c.getNumber() == number)
				.findFirst().orElse(null);
	}

	/**
	 * The numbers in column 0 in view order, so after sorting or filtering they follow what the
	 * table shows.
	 */
	private List<Long> listed() {
		List<Long> numbers = new ArrayList<>();
		for (int row = 0; row < table.getTable().getRowCount(); row++) {
			numbers.add((Long) table.getTable().getValueAt(row, 0));
		}
		return numbers;
	}

	/**
	 * Fails the test when the number is not listed, rather than selecting row -1.
	 */
	private void select(long number) {
		int row = listed().indexOf(number);
		assertTrue(row >= 0, number + " not listed");
		table.getTable().setRowSelectionInterval(row, row);
	}

	/**
	 * Selects the customer and returns the form that the given button opens.
	 */
	private JCustomer open(String button, long number) {
		select(number);
		TestUI.button(table, button).doClick();
		return TestUI.findShowing(JCustomer.class);
	}

	/**
	 * Saves as the user does: on the event thread, which handles the events while a new customer is added.
	 */
	private void save() throws Exception {
		AbstractButton save = TestUI.button(TestUI.findShowing(CustomerTable.CustomerDialog.class), "btnSave");
		// The click is wrapped in a FutureTask and queued with invokeLater, and get waits up to 30
		// seconds; an exception thrown by the click comes back wrapped in an ExecutionException.
		FutureTask<Void> click = new FutureTask<>(save::doClick, null);
		SwingUtilities.invokeLater(click);
		click.get(30, TimeUnit.SECONDS);
	}

	/**
	 * Adds the contact person in the form's contact persons dialog and hands the list back to the form.
	 */
	private static void addContactPerson(JCustomer form, String name) throws Exception {
		TestUI.button(form, "btnContactPersons").doClick();
		CustomerContactPersonsDialog dialog = TestUI.findShowing(CustomerContactPersonsDialog.class);
		// The cast gives the lambda a target type among the mixed answers passed to answerPanes.
		CompletableFuture<List<String>> answers = TestUI.answerPanes(
				(Consumer<JOptionPane>) pane -> TestUI.textFields(pane).get(0).setText(name), "OK");
		TestUI.button(dialog, "btnAdd").doClick();
		answers.get(10, TimeUnit.SECONDS);
		// OK hands the new list back to the form; it reaches the store only when the form is
		// saved.
		TestUI.button(dialog, "btnOK").doClick();
	}

	private static List<String> contactPersons(Customer customer) {
		return AppServer.getInstance().getStore().getAll(ContactPerson.class).stream()
				.filter(cp -> cp.getCustomer() != null && cp.getCustomer().getID() == customer.getID()).map(ContactPerson::getName)
				.collect(Collectors.toList());
	}

	private static void click(JTable t, int viewRow, java.awt.Component target, int clicks) {
		// On the table the click lands on the cell in column 0 of the given row; on the header the
		// same index picks a column, so click(table, 2, header, 1) clicks column 2's header once.
		Rectangle r = target == t ? t.getCellRect(viewRow, 0, true) : t.getTableHeader().getHeaderRect(viewRow);
		target.dispatchEvent(new MouseEvent(target, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
				(int) r.getCenterX(), (int) r.getCenterY(), clicks, false));
	}

	@Test
	void theBusinessUnitsCustomersAreListedFilteredSortedAndPrinted() throws Exception {
		List<Long> numbers = listed();
		assertTrue(numbers.containsAll(List.of(8001L, 8002L, 8003L, 1001L)));
		// 8005 belongs to another business unit, so the table must not list it.
		assertFalse(numbers.contains(8005L), "a customer of another business unit");

		// The click turns the active-only filter on, after which 8003 disappears.
		table.cbOnlyShowActive.doClick();
		assertFalse(listed().contains(8003L), "an inactive customer");
		assertTrue(listed().contains(8001L));

		// Sorting by the name column is checked by comparing the shown names with a
		// case-insensitive sorted copy.
		click(table.getTable(), 2, table.getTable().getTableHeader(), 1);
		List<String> names = new ArrayList<>();
		for (int row = 0; row < table.getTable().getRowCount(); row++) {
			names.add((String) table.getTable().getValueAt(row, 2));
		}
		List<String> sorted = new ArrayList<>(names);
		sorted.sort(String.CASE_INSENSITIVE_ORDER);
		assertEquals(sorted, names);

		TestUI.button(table, "btnPrint").doClick();
		// Print writes Customers.htm to the report path, read here as UTF-8; the filtered-out
		// customer must be absent from it.
		String html = new String(Files.readAllBytes(Paths.get(ABSPrintGrid.getPathReports(), "Customers.htm")),
				StandardCharsets.UTF_8);
		assertTrue(html.contains("Grand Hotel Europa") && html.contains("Amsterdam"));
		assertFalse(html.contains("Seaside Spa"), "the printed list is the filtered one");
	}

	@Test
	void aCustomerIsAddedWithTheFieldsOfEveryTab() throws Exception {
		TestUI.button(table, "btnAdd").doClick();
		JCustomer form = TestUI.findShowing(JCustomer.class);
		// A new customer starts with English as language and PHONE as communication method, which
		// the stored customer later keeps.
		assertEquals("English", form.cmbLanguage.getSelectedItem().toString());
		assertEquals("PHONE", ((obvatia.bl.customer.CommunicationMethod) form.cmbCommunicationMethod.getSelectedItem()).getCode());
		form.srfCustomer.getTextField().setText("8101");
		form.txtName.setText("Lakeside Hotel");
		form.txtSearchName.setText("LAKESIDE");
		form.mailAddressPanel.getTxtAddress1().setText("Meerweg");
		form.mailAddressPanel.getTxtZipCode().setText("2011 AB");
		form.mailAddressPanel.getTxtCity().setText("Haarlem");
		form.srfAccountReceivable.getTextField().setText("8001");
		// Firing the action event looks up debtor 8001, which the stored customer must then carry.
		form.srfAccountReceivable.getTextField().postActionEvent();
		// The first linen delivery day box and the second garment day field are expected back as
		// Monday and day ID 2.
		form.cbDeliveryDays[0].setSelected(true);
		form.cbBulkDelivery.setSelected(true);
		((JABSCheckBox) form.garmentDeliveryDaysInputFields[1].getComponent()).doClick();
		form.cbCodeUniquely.setSelected(true);
		// Allowing repairs enables the charge box; clicking it while disabled would not select it.
		form.cbAllow.doClick();
		assertTrue(form.cbChargeRepairs.isEnabled(), "repairs may be charged once they are allowed");
		form.cbChargeRepairs.doClick();
		form.cbSoilCount.setSelected(true);
		addContactPerson(form, "Ms. Visser");
		save();

		Customer added = stored(8101);
		assertNotNull(added);
		assertEquals("Lakeside Hotel", added.getName());
		assertEquals("LAKESIDE", added.getSearchName());
		assertEquals("Haarlem", added.getMailAddress().getCity());
		assertEquals(8001, added.getDebtor().getNumber());
		assertEquals(1, added.getBusinessUnit().getID());
		assertEquals("Monday", added.getLinenDeliveryDays().get(0).getDay().getDescription(obvatia.swing.ABSSettings.getCurrentLanguage()).getDescription());
		assertEquals(2, added.getGarmentDeliveryDays().get(0).getDay().getID());
		assertTrue(added.isBulkDelivery() && added.isCodeUniquely() && added.isAllowRepairs() && added.isChargeRepairs()
				&& added.isSoilCount() && added.isActive());
		assertEquals("PHONE", added.getCommunicationMethod().getCode());
		assertEquals(List.of("Ms. Visser"), contactPersons(added));
		assertNull(TestUI.findShowing(CustomerTable.CustomerDialog.class), "the window closes");
		// After saving, the window closes and the new customer's row is selected in the table.
		assertEquals(8101L, table.getTable().getValueAt(table.getTable().getSelectedRow(), 0));
	}

	@Test
	void theCurrencyChosenForANewCustomerIsStoredAndItsFinancialDetailsOpen() throws Exception {
		TestUI.button(table, "btnAdd").doClick();
		JCustomer form = TestUI.findShowing(JCustomer.class);
		form.srfCustomer.getTextField().setText("8150");
		form.txtName.setText("Dollar diner");
		form.txtSearchName.setText("DINER");
		// The selection is cleared first; the loop then selects the last item whose text starts
		// with USD.
		form.cmbCurrency.setSelectedIndex(-1);
		for (int i = 0; i < form.cmbCurrency.getItemCount(); i++) {
			if (String.valueOf(form.cmbCurrency.getItemAt(i)).startsWith("USD")) {
				form.cmbCurrency.setSelectedIndex(i);
			}
		}
		save();
		Customer added = stored(8150);
		try {
			assertEquals("USD", added.getCurrency().getCode());
			TestUI.openFromMenu("menuCustomerFinancialDetails");
			JCustomerFinancialDetails details = TestUI.findShowing(JCustomerFinancialDetails.class);
			JABSCustomerSearchField customer = TestUI.find(details, JABSCustomerSearchField.class, f -> true);
			customer.getTextField().setText("8150");
			customer.getTextField().postActionEvent();
			assertEquals(0, TestUI.find(details, InvoicesChargeTable.class, t -> true).getTable().getRowCount());
			assertEquals("Dollar diner", customer.getSelectedCustomer().getName());
		} finally {
			// The customer is removed again in finally, so a failed assertion does not leave it
			// for the other tests.
			AppServer.getInstance().getStore().remove(added.getID(), Customer.class);
		}
	}

	@Test
	void aCustomerWithoutNameOrWithANumberInUseIsRefused() throws Exception {
		int before = AppServer.getInstance().getStore().getAll(Customer.class).size();
		TestUI.button(table, "btnAdd").doClick();
		JCustomer form = TestUI.findShowing(JCustomer.class);
		form.txtSearchName.setText("NONAME");
		// The answer is armed before save, since saving without a name shows the message straight
		// away.
		CompletableFuture<String> message = TestUI.answerNextDialog("OK");
		save();
		assertEquals("This field must be filled: Name", message.get(10, TimeUnit.SECONDS));

		form.txtName.setText("Second hotel");
		form.srfCustomer.getTextField().setText("8001");
		// Twenty refused saves show that each one, not only the first, leaves the number of stored
		// customers unchanged and the window open.
		for (int i = 0; i < 20; i++) {
			message = TestUI.answerNextDialog("OK");
			save();
			assertTrue(message.get(10, TimeUnit.SECONDS).contains("Customer number 8001 already exists"));
			assertEquals(before, AppServer.getInstance().getStore().getAll(Customer.class).size());
			assertTrue(TestUI.findShowing(CustomerTable.CustomerDialog.class).isVisible(), "the window stays open");
		}
		// With a free number the same form now saves.
		form.srfCustomer.getTextField().setText("8102");
		save();
		assertEquals("Second hotel", stored(8102).getName());
	}

	@Test
	void aCustomerShowsItsValuesOnEveryTabAndChangesAreStored() throws Exception {
		// These values are those stored for customer 8001 before the tests run.
		JCustomer form = open("btnModify", 8001);
		assertEquals("Grand Hotel Europa", form.txtName.getText());
		assertEquals("GRANDHOTEL", form.txtSearchName.getText());
		assertEquals("HOS", ((MarketSegment) form.cmbMarketSegment.getSelectedItem()).getCode());
		assertEquals("Amsterdam", form.mailAddressPanel.getTxtCity().getText());
		assertTrue(form.cbBulkDelivery.isSelected() && form.cbDeliveryDays[2].isSelected() && form.cbDeliveryDays[3].isSelected());
		assertFalse(form.cbDeliveryDays[0].isSelected());
		assertTrue(TestUI.find(form, DeliverySchemesPerStopTable.class, t -> true).getTable().getRowCount() > 0);
		assertTrue(form.garmentDeliveryDaysInputFields[3].isSelected() && form.cbLockerManagement.isSelected()
				&& form.cbCodeUniquely.isSelected());
		assertEquals(1, form.cmbRentSpecification.getSelectedOption());
		// Locker management is on for 8001, and that is what enables the charge-rent box.
		assertTrue(form.cbChargeRent.isEnabled(), "lockers are managed: their rent may be charged");
		assertTrue(form.cbSoilCount.isSelected());
		TestUI.button(TestUI.findShowing(CustomerTable.CustomerDialog.class), "btnExit").doClick();

		form = open("btnModify", 8002);
		// In modify mode the number field is disabled, so the customer keeps its number.
		assertFalse(form.srfCustomer.isEnabled(), "the number is not changed");
		form.txtPhone.setText("030-5550000");
		form.cbUsesBundles.setSelected(true);
		// Turning locker management on enables the charge-rent box before it is clicked.
		form.cbLockerManagement.doClick();
		form.cbChargeRent.doClick();
		addContactPerson(form, "Dr. Jansen");
		save();
		Customer changed = stored(8002);
		assertEquals("030-5550000", changed.getPhone());
		assertTrue(changed.isUsesBundles() && changed.isLockerManagement() && changed.isChargeRent());
		assertEquals("St. Mary Hospital", changed.getName());
		// The certificate file is not on the form, and saving must leave it as stored.
		assertEquals("certificates/8002-tax-exemption.pdf", changed.getCertificateFile(), "what the form doesn't show stays");
		assertTrue(contactPersons(changed).contains("Dr. Jansen"));
	}

	@Test
	void aDuplicateGetsTheNextNumberAndTheWindowStaysOpenForTheNext() throws Exception {
		// The highest customer number in the store; the duplicate is expected to be saved under
		// the next one.
		long highest = AppServer.getInstance().getStore().getAll(Customer.class).stream().mapToLong(Customer::getNumber).max().getAsLong();
		JCustomer form = open("btnDuplicate", 8002);
		assertEquals("", form.srfCustomer.getText());
		assertTrue(form.srfCustomer.isEnabled());
		assertEquals("Maliebaan", form.mailAddressPanel.getTxtAddress1().getText());
		form.txtName.setText("St. Mary Clinic");
		save();
		Customer copy = stored(highest + 1);
		assertNotNull(copy);
		assertEquals("St. Mary Clinic", copy.getName());
		assertEquals("Utrecht", copy.getMailAddress().getCity());
		assertTrue(TestUI.findShowing(CustomerTable.CustomerDialog.class).isVisible());
		// After saving, the window stays open in mode 6 with the number cleared again, ready for
		// the next copy.
		assertEquals(6, form.getMode());
		assertEquals("", form.srfCustomer.getText());
	}

	@Test
	void withoutTheRightToModifyACustomerIsViewedReadOnly() throws Exception {
		UserGroup group = AppServer.getInstance().getStore().get(1, UserGroup.class);
		UserGroupDialogAccess access = new UserGroupDialogAccess();
		// Group 1 gets a single access entry for the dialog coded "Customer", with the modify
		// button value 1.
		access.setDialog(new Dialogs(1));
		access.getDialog().setCode("Customer");
		access.setButtonModify(1);
		group.setAllUserGroupDialogAccess(new ArrayList<>(List.of(access)));
		AppServer.getInstance().getStore().put(group);
		try {
			// The screen is reopened so the table reads the group's new access.
			closeScreens();
			openScreen();
			select(8001);
			assertFalse(TestUI.button(table, "btnModify").isEnabled());
			// A double click on the selected row opens the customer even though Modify is
			// disabled.
			click(table.getTable(), table.getTable().getSelectedRow(), table.getTable(), 2);
			JCustomer form = TestUI.findShowing(JCustomer.class);
			assertEquals(3, form.getMode());
			assertEquals("Grand Hotel Europa", form.txtName.getText());
			assertFalse(form.txtName.isEnabled() || form.cbBulkDelivery.isEnabled());
			// In mode 3 the fields and Save are disabled, and the stop table's Modify button reads
			// View.
			assertFalse(TestUI.button(TestUI.findShowing(CustomerTable.CustomerDialog.class), "btnSave").isEnabled());
			DeliverySchemesPerStopTable stops = TestUI.find(form, DeliverySchemesPerStopTable.class, t -> true);
			assertEquals("View", TestUI.button(stops, "btnModify").getText());
		} finally {
			// The group's access list is reset to null and stored again, so the other tests run
			// with the group as before.
			group.setAllUserGroupDialogAccess(null);
			AppServer.getInstance().getStore().put(group);
		}
	}

	@Test
	void aCustomerIsDeletedUnlessItHasRouteStops() throws Exception {
		select(8004);
		// The confirmation is armed before Delete, and its text is returned for the check.
		CompletableFuture<String> confirm = TestUI.answerNextDialog("Yes");
		TestUI.button(table, "btnDelete").doClick();
		assertEquals("Delete the selected record?", confirm.get(10, TimeUnit.SECONDS));
		assertNull(stored(8004));
		assertFalse(listed().contains(8004L));

		select(8003);
		// Deleting 8003 is confirmed with Yes, then refused; the second message names the route
		// stops, and the customer stays in the store and the table.
		CompletableFuture<List<String>> messages = TestUI.answerPanes(null, "Yes", null, "OK");
		TestUI.button(table, "btnDelete").doClick();
		assertTrue(messages.get(10, TimeUnit.SECONDS).get(1).contains("it has route stops"));
		assertNotNull(stored(8003));
		assertTrue(listed().contains(8003L));
	}

	@Test
	void theCertificateOfTheCustomerIsOpenedWithTheUSBillingTab() throws Exception {
		String billingTab = AppServer.getInstance().getSetting("BILLINGTAB");
		// The BILLINGTAB setting is set to "2" and restored in finally; the screen is reopened so
		// the table picks it up.
		AppServer.getInstance().setSetting("BILLINGTAB", "2");
		try {
			closeScreens();
			openScreen();
			select(8001);
			assertTrue(table.btnOpenFile.isVisible());
			// The open-file button shows for 8001 but is disabled, as 8001 has no file; 8002's
			// file enables it, and opening it shows a message naming the file.
			assertFalse(table.btnOpenFile.isEnabled(), "no file attached");
			select(8002);
			assertTrue(table.btnOpenFile.isEnabled());
			CompletableFuture<String> message = TestUI.answerNextDialog("OK");
			table.btnOpenFile.doClick();
			assertTrue(message.get(10, TimeUnit.SECONDS).contains("8002-tax-exemption.pdf"));
		} finally {
			AppServer.getInstance().setSetting("BILLINGTAB", billingTab);
		}
	}
}
