/*
 * Tests the customer sub-dialogs on their own, against a small stub form in place of the full
 * customer screen. The stub keeps whatever the contact persons and contract dialogs hand back
 * through its setters, and the tests read those lists after OK or Exit. Option panes are answered
 * through TestUI.answerPanes, with consumers that fill the panes' text fields followed by the
 * label of the button to press, and the returned lists give the messages that were shown. The rent
 * stop dialog is checked against the store, and the delivery date calculation is called directly.
 */
package obvatia.forms.customer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvatia.TestUI;
import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.ContactPerson;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerContract;
import obvatia.bl.customer.Day;
import obvatia.bl.customer.DeliveryDay;
import obvatia.bl.garment.TemporaryGarmentRentStop;
import obvatia.forms.MainFrame;
import obvatia.forms.garment.TemporaryGarmentRentStopDialog;
import obvatia.server.AppServer;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTable;
import obvatia.util.ABSDateUtils;

import java.awt.Dialog;
import java.sql.Date;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CustomerDialogsTest {

	/**
	 * Shared dialog info passed to every dialog built by the tests.
	 */
	private final DTODialogInfo dialogInfo = new DTODialogInfo("CustomerDialogsTest");
	/**
	 * JUnit builds a new test instance per test method by default, so each test gets a fresh stub
	 * whose handed-back lists start out null.
	 */
	private final Form form = new Form();

	/**
	 * The customer form as the dialogs see it: in modify mode with full access.
	 */
	static class Form extends JABSPresentationObject implements ICustomerForm {
		private static final long serialVersionUID = 1L;
		/**
		 * Left null until a dialog hands its list back; the contact persons test relies on that to
		 * show that Exit hands nothing back.
		 */
		List contactPersons;
		List contracts;

		Form() {
			super(new DTODialogInfo("Form"));
			// Modify mode is set so the dialogs let the test add, change and delete entries.
			setMode(MODE_MODIFY);
		}

		/**
		 * The stub has no screen fields, so building the screen and mapping to and from an object
		 * do nothing.
		 */
		@Override
		protected void jbInit() {
		}

		@Override
		protected void mapObjectToScreen(PersistentObject po) {
		}

		@Override
		protected void mapScreenToObject(PersistentObject po) {
		}

		@Override
		public void setContactPersons(List<ContactPerson> contactPersons) {
			this.contactPersons = contactPersons;
		}

		@Override
		public void setContracts(List contracts) {
			this.contracts = contracts;
		}
	}

	@BeforeEach
	void signIn() throws Exception {
		TestUI.mainFrame();
	}

	@AfterEach
	void closeWindows() throws Exception {
		TestUI.closeWindows(w -> w instanceof Dialog);
	}

	/**
	 * Builds a pane answer that sets the text fields by position; a null entry leaves that field
	 * as it is, so fill(null, "Chef") changes only the second field.
	 */
	private static Consumer<JOptionPane> fill(String... texts) {
		return pane -> {
			for (int i = 0; i < texts.length; i++) {
				if (texts[i] != null) {
					TestUI.textFields(pane).get(i).setText(texts[i]);
				}
			}
		};
	}

	private static void select(JDialog dialog, int row) {
		// Takes the table TestUI.find gives for the dialog with a predicate that accepts any
		// table, and selects a single row in it.
		JABSTable table = TestUI.find(dialog, JABSTable.class, t -> true);
		table.setRowSelectionInterval(row, row);
	}

	private static ContactPerson contactPerson(long id, long number, String name) {
		ContactPerson cp = new ContactPerson();
		cp.setID(id);
		cp.setContactPersonNumber(number);
		cp.setName(name);
		return cp;
	}

	private static String date(String isoDate) {
		// Formats an ISO date with the application's default date format, so the typed text
		// matches what the dialogs parse, whatever format is configured.
		return ABSDateUtils.getDefaultDateFormat().format(Date.valueOf(isoDate));
	}

	@Test
	void contactPersonsAreEditedInACopyThatOkHandsBack() throws Exception {
		// A modifiable list, which List.of alone would not give; the test later checks that this
		// list is untouched until OK.
		List<ContactPerson> stored = new ArrayList<>(List.of(contactPerson(501, 5, "Ann"), contactPerson(502, 6, "Bob")));
		CustomerContactPersonsDialog dialog = new CustomerContactPersonsDialog(dialogInfo, MainFrame.getInstance(), new Customer(77), form, stored,
				"+31-", null, true);
		dialog.setVisible(true);
		// Adds Dora and then leaves with Exit, so the form receives nothing and the stored list
		// still has its two entries.
		CompletableFuture<List<String>> answers = TestUI.answerPanes(fill("Dora"), "OK");
		TestUI.button(dialog, "btnAdd").doClick();
		answers.get(10, TimeUnit.SECONDS);
		TestUI.button(dialog, "btnExit").doClick();
		assertNull(form.contactPersons, "Exit hands nothing back");
		assertEquals(2, stored.size());

		dialog = new CustomerContactPersonsDialog(dialogInfo, MainFrame.getInstance(), new Customer(77), form, stored, "+31-", null, true);
		dialog.setVisible(true);
		// The empty name is refused with a message answered OK, then the pane is filled again with
		// Carla and accepted; the error is the only message recorded.
		answers = TestUI.answerPanes(fill(""), "OK", null, "OK", fill("Carla"), "OK");
		TestUI.button(dialog, "btnAdd").doClick();
		assertEquals(List.of("Enter the name."), answers.get(10, TimeUnit.SECONDS));
		select(dialog, 0);
		answers = TestUI.answerPanes(fill(null, "Chef"), "OK");
		TestUI.button(dialog, "btnModify").doClick();
		answers.get(10, TimeUnit.SECONDS);
		select(dialog, 1);
		answers = TestUI.answerPanes(null, "Yes");
		TestUI.button(dialog, "btnDelete").doClick();
		answers.get(10, TimeUnit.SECONDS);
		// Three entries exist after the add, and the one marked deleted is not listed, which
		// leaves two rows.
		assertEquals(2, TestUI.find(dialog, JABSTable.class, t -> true).getRowCount(), "the deleted one is hidden");
		assertNull(stored.get(0).getFunction(), "the form's list is untouched before OK");

		// OK hands back all three: Ann updated (U), Bob marked deleted (D) and Carla inserted (I),
		// numbered 7, one above the highest existing number 6.
		TestUI.button(dialog, "btnOK").doClick();
		List<ContactPerson> back = form.contactPersons;
		assertEquals(3, back.size());
		assertEquals('U', back.get(0).getDbFlag());
		assertEquals("Chef", back.get(0).getFunction());
		assertEquals('D', back.get(1).getDbFlag());
		assertEquals('I', back.get(2).getDbFlag());
		assertEquals("Carla", back.get(2).getName());
		assertEquals(7, back.get(2).getContactPersonNumber(), "the next number");
		assertEquals("", back.get(2).getPhone(), "a phone left as the mask is empty");
		assertTrue(form.isSomethingChanged());
	}

	@Test
	void withOneContractAtATimeOverlapsAreRefusedOrConfirmed() throws Exception {
		// The first contract covers the whole of 2024, so any start date in that year overlaps it.
		CustomerContract first = new CustomerContract();
		first.setID(601);
		first.setContractNumber("C1");
		first.setStartDate(Date.valueOf("2024-01-01"));
		first.setEndDate(Date.valueOf("2024-12-31"));
		List<CustomerContract> contracts = new ArrayList<>(List.of(first));

		// With the last argument true, an overlapping contract is refused outright rather than
		// confirmed.
		ContractCustomerDialog fixed = new ContractCustomerDialog(dialogInfo, MainFrame.getInstance(), new Customer(77), form, contracts, 1, true);
		fixed.setVisible(true);
		// C2 starting 2024-06-01 falls inside C1 and is refused; its message is answered OK, and
		// the start date is then moved to 2025-01-01, after C1 ends, and accepted.
		CompletableFuture<List<String>> answers = TestUI.answerPanes(fill("C2", null, date("2024-06-01")), "OK", null, "OK",
				fill(null, null, date("2025-01-01")), "OK");
		TestUI.button(fixed, "btnAdd").doClick();
		assertEquals(List.of("The customer has another contract in this period."), answers.get(10, TimeUnit.SECONDS));
		TestUI.button(fixed, "btnOK").doClick();
		assertEquals(2, form.contracts.size());
		assertEquals(Date.valueOf("2025-01-01"), ((CustomerContract) form.contracts.get(1)).getStartDate());

		// With the last argument false, the overlap is put as a question: No and then Cancel drop
		// C3, while a second try answered Yes keeps it next to C1.
		ContractCustomerDialog asked = new ContractCustomerDialog(dialogInfo, MainFrame.getInstance(), new Customer(77), form, contracts, 1, false);
		asked.setVisible(true);
		answers = TestUI.answerPanes(fill("C3", null, date("2024-03-01")), "OK", null, "No", null, "Cancel");
		TestUI.button(asked, "btnAdd").doClick();
		assertEquals(List.of("The customer has another contract in this period. Keep both?"), answers.get(10, TimeUnit.SECONDS));
		answers = TestUI.answerPanes(fill("C3", null, date("2024-03-01")), "OK", null, "Yes");
		TestUI.button(asked, "btnAdd").doClick();
		answers.get(10, TimeUnit.SECONDS);
		assertEquals(2, TestUI.find(asked, JABSTable.class, t -> true).getRowCount());
	}

	/**
	 * Reads the rent stops straight from the store, filtered by the customer's ID, to show what
	 * the dialog saved without any OK.
	 */
	private List<TemporaryGarmentRentStop> storedStops(long customerID) {
		return AppServer.getInstance().getStore().getAll(TemporaryGarmentRentStop.class).stream()
				.filter(s -> s.getCustomer().getID() == customerID).collect(Collectors.toList());
	}

	@Test
	void rentStopsAreStoredAtOnceAndMayNotOverlap() throws Exception {
		Customer customer = new Customer(88001);
		// The dialog writes to the store on each action, so the store is checked right after each
		// add and delete.
		TemporaryGarmentRentStopDialog dialog = new TemporaryGarmentRentStopDialog(dialogInfo, 0, MainFrame.getInstance(), customer);
		dialog.setVisible(true);
		CompletableFuture<List<String>> answers = TestUI.answerPanes(fill(date("2025-07-01"), date("2025-07-31"), "Holidays"), "OK");
		TestUI.button(dialog, "btnAdd").doClick();
		answers.get(10, TimeUnit.SECONDS);
		assertEquals(1, storedStops(88001).size());
		assertEquals("Holidays", storedStops(88001).get(0).getReason());

		// 15 July to 15 August overlaps the stop for July; the refusal is answered OK and the pane
		// cancelled, so the store still holds one stop.
		answers = TestUI.answerPanes(fill(date("2025-07-15"), date("2025-08-15")), "OK", null, "OK", null, "Cancel");
		TestUI.button(dialog, "btnAdd").doClick();
		assertEquals(List.of("This period overlaps another rent stop."), answers.get(10, TimeUnit.SECONDS));
		assertEquals(1, storedStops(88001).size());

		// Deleting the only row, after confirming with Yes, removes it from the store at once.
		select(dialog, 0);
		answers = TestUI.answerPanes(null, "Yes");
		TestUI.button(dialog, "btnDelete").doClick();
		answers.get(10, TimeUnit.SECONDS);
		assertTrue(storedStops(88001).isEmpty());
	}

	@Test
	void theCustomerIsDeliveredOnItsDaysButNotOnItsNonBusinessDays() {
		// Days with IDs 1 and 4, taken as Monday and Thursday by the test's name.
		Day monday = new Day();
		monday.setID(1);
		Day thursday = new Day();
		thursday.setID(4);
		List<DeliveryDay> deliveryDays = List.of(new DeliveryDay(monday), new DeliveryDay(thursday));
		// From Monday 2025-06-02 with the last argument 2, the Mondays and Thursdays are 2, 5, 9
		// and 12 June; 5 June is passed as a non-business day and is left out, which leaves three
		// dates.
		List<Date> dates = CustomerShowInCalendarForm.getDeliveryDates(deliveryDays, List.of(Date.valueOf("2025-06-05")),
				LocalDate.of(2025, 6, 2), 2);
		assertEquals(List.of(Date.valueOf("2025-06-02"), Date.valueOf("2025-06-09"), Date.valueOf("2025-06-12")), dates);
	}
}
