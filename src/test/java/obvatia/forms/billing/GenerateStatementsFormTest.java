/*
 * Runs the statement generation screen end to end. Each test notes the AR transactions and
 * statements the store holds, opens the screen from the menu, sets cut-off dates, options and the
 * customer range, and presses OK, then waits for the progress window to close. Results are read
 * from the store, from the report files written to the reports folder, and from the customer
 * financial details screen. After each test, every transaction and statement whose ID is not in
 * the noted lists is removed, so each test starts from the same seeded data.
 */
package obvatia.forms.billing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvatia.TestUI;
import obvatia.bl.billing.ARTransaction;
import obvatia.bl.customer.Customer;
import obvatia.dto.billing.DTOStatement;
import obvatia.server.AppServer;
import obvatia.swing.JABSTable;
import obvatia.swing.table.IABSTableModel;
import obvatia.swing.ABSPrintGrid;
import obvatia.util.JGenerationProgress;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Date;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GenerateStatementsFormTest {

	/**
	 * Computed once when the class loads: the first day of the current month minus one day, so a
	 * run in any March gets the last day of February, 28 or 29; a run that crosses a month
	 * boundary keeps the earlier value.
	 */
	private static final Date LAST_DAY_OF_PREVIOUS_MONTH = Date.valueOf(LocalDate.now().withDayOfMonth(1).minusDays(1));

	private GenerateStatementsForm form;
	private List<ARTransaction> seededTransactions;
	private List<DTOStatement> seededStatements;

	@BeforeEach
	void openForm() throws Exception {
		// Both lists are taken before anything in the test can add to the store; the cleanup
		// compares against them.
		seededTransactions = AppServer.getInstance().getStore().getAll(ARTransaction.class);
		seededStatements = AppServer.getInstance().getStore().getAll(DTOStatement.class);
		TestUI.openFromMenu("menuGenerateStatements");
		form = TestUI.findShowing(GenerateStatementsForm.class);
	}

	/**
	 * Closes the windows and removes the finance charges and statements the test generated.
	 */
	@AfterEach
	void closeWindows() throws Exception {
		TestUI.closeWindows(w -> true);
		for (ARTransaction at : AppServer.getInstance().getStore().getAll(ARTransaction.class)) {
			// Matching by ID instead of by equals keeps a seeded transaction even when the run
			// changed its fields.
			if (seededTransactions.stream().noneMatch(s -> s.getID() == at.getID())) {
				AppServer.getInstance().getStore().remove(at.getID(), ARTransaction.class);
			}
		}
		for (DTOStatement st : AppServer.getInstance().getStore().getAll(DTOStatement.class)) {
			if (seededStatements.stream().noneMatch(s -> s.getID() == st.getID())) {
				AppServer.getInstance().getStore().remove(st.getID(), DTOStatement.class);
			}
		}
	}

	private static Customer customer(long id) {
		return AppServer.getInstance().getStore().get(id, Customer.class);
	}

	private static Customer customerNumbered(long number) {
		// Finds a customer by its customer number instead of its store ID; get throws
		// NoSuchElementException when no customer has that number.
		return AppServer.getInstance().getStore().getAll(Customer.class).stream().filter(c -> c.getNumber() == number).findFirst().get();
	}

	private static List<String> reports() {
		// File.list gives bare names in no set order and null for a missing folder, in which case
		// asList throws a NullPointerException.
		return Arrays.asList(new File(ABSPrintGrid.getPathReports()).list());
	}

	@Test
	void aFinalRunChargesTheOverdueBalancesThenKeepsAndPrintsTheStatementsOfTheDebtorsInTheRange() throws Exception {
		assertTrue(form.cbGenerateFinanceCharge.isSelected(), "the last finance charges are more than 25 days old");
		long lowestDebtor = form.srfFromCustomer.getSelectedCustomer().getNumber();
		form.cbAllCustomers.doClick();
		assertEquals(lowestDebtor, form.srfFromCustomer.getSelectedCustomer().getNumber(), "the range starts at the lowest debtor");
		// The range is set by store IDs; the checks below filter charges by the same IDs and
		// statements by debtor numbers 5001 to 5004.
		form.srfFromCustomer.setPersistentObject(customer(12001));
		form.srfToCustomer.setPersistentObject(customer(12004));
		List<String> before = reports();

		TestUI.button(form, "btnOK").doClick();
		// OK starts the generation behind a progress window; the store and the reports are read
		// only once that window no longer shows, waiting up to ten seconds.
		TestUI.waitUntil(() -> TestUI.findShowing(JGenerationProgress.class) == null);

		List<ARTransaction> charges = AppServer.getInstance().getStore().getAll(ARTransaction.class);
		// Keeps only the charges dated at the default cut-off date whose bill-to lies within the
		// chosen ID range, dropping the seeded transactions and those of other customers.
		charges.removeIf(at -> !LAST_DAY_OF_PREVIOUS_MONTH.equals(at.getCutOffDate()) || at.getBillToCustomerLinK().getID() < 12001
				|| at.getBillToCustomerLinK().getID() > 12004);
		assertEquals(2, charges.size(), "a finance charge for each debtor with an overdue balance");
		assertEquals(7.5, charges.get(0).getAmountOpen(), "1.5 % of 500.00 due before the cut-off date");
		assertEquals(2.25, charges.get(1).getAmountOpen(), "1.5 % of 150.00");

		List<DTOStatement> statements = AppServer.getInstance().getStore().getAll(DTOStatement.class);
		statements.removeIf(s -> s.getDebtorNumber() < 5001 || s.getDebtorNumber() > 5004);
		assertEquals(2, statements.size(), "no statement for the zero balance of 5004");
		assertEquals(5001, statements.get(0).getDebtorNumber());
		// Worked: 707.50 is the first debtor's 700.00 of items up to the cut-off plus the new 7.50
		// charge; likewise 152.25 is 150.00 plus 2.25 for debtor 5003.
		assertEquals(707.5, statements.get(0).getPreBilledAmount(), "the items up to the cut-off date and the new charge");
		assertEquals(5003, statements.get(1).getDebtorNumber());
		assertEquals(152.25, statements.get(1).getPreBilledAmount());

		String report = null;
		for (String name : reports()) {
			// Only a statement report this run created counts; with several, the last listed wins,
			// and with none the report stays null and the next line throws a NullPointerException.
			if (name.startsWith("Statement_") && !before.contains(name)) {
				report = new String(Files.readAllBytes(new File(ABSPrintGrid.getPathReports(), name).toPath()), StandardCharsets.UTF_8);
			}
		}
		assertTrue(report.startsWith("Report: Statement.rpt\nForm: GenerateStatements\n"), report);
		// The rows part lists the debtor numbers in order, one per line, matching the two
		// statements kept above.
		assertTrue(report.endsWith("Rows:\n5001\n5003\n"), report);
	}

	@Test
	void theFinanceChargeAndTheFinalStatementAreShownInTheCustomersFinancialDetails() throws Exception {
		// The finance charge box is ticked only when unticked, since clicking a ticked box would
		// untick it; this test does not rely on the date-dependent default.
		if (!form.cbGenerateFinanceCharge.isSelected()) {
			form.cbGenerateFinanceCharge.doClick();
		}
		// Five days back lies within the range that OK accepts, as the last test of this class
		// shows.
		form.dfCutOffDateFinance.setDate(Date.valueOf(LocalDate.now().minusDays(5)));
		form.cbAllCustomers.doClick();
		form.srfFromCustomer.setPersistentObject(customerNumbered(1001));
		form.srfToCustomer.setPersistentObject(customerNumbered(5001));
		TestUI.button(form, "btnOK").doClick();
		TestUI.waitUntil(() -> TestUI.findShowing(JGenerationProgress.class) == null);

		TestUI.openFromMenu("menuCustomerFinancialDetails");
		JCustomerFinancialDetails details = TestUI.findShowing(JCustomerFinancialDetails.class);
		// Typing the number and posting an action event makes the search field load the customer,
		// as pressing Enter would.
		details.srfCustomer.getTextField().setText("1001");
		details.srfCustomer.getTextField().postActionEvent();
		JABSTable invoices = details.invoicesTable.getTable();
		List<String> rows = new ArrayList<>();
		for (int row = 0; row < invoices.getRowCount(); row++) {
			rows.add(invoices.getValueAt(row, 1) + " " + invoices.getValueAt(row, 2) + " " + invoices.getValueAt(row, 6));
		}
		// Columns 1, 2 and 6 give number, type and amount; the charge of this run shows number 0
		// beside the earlier charge 60001, and 142.00 × 0.015 gives 2.13 exactly.
		assertEquals(Arrays.asList("50002 Invoice 242.0", "50003 Invoice 363.0", "0 Finance charge 2.13", "60001 Finance charge 12.5"), rows,
				"1.5 % of the 142.00 of 50002 due before the cut-off date");
		IABSTableModel statements = details.statementsTable.getTableModel();
		// Row 0 is the statement of this run: dated today, final, for debtor 1001 and plant P1.
		assertEquals(Arrays.asList(Date.valueOf(LocalDate.now()), "Final", 1001L, "P1", "Main plant"), Arrays.asList(
				statements.getValueAt(0, 0), statements.getValueAt(0, 2), statements.getValueAt(0, 3), statements.getValueAt(0, 10),
				statements.getValueAt(0, 11)));
	}

	@Test
	void theCutOffDatesAreTheLastDayOfThePreviousMonth() {
		assertEquals(LAST_DAY_OF_PREVIOUS_MONTH, form.dfCutOffDateFinance.getSQLDate());
		assertEquals(LAST_DAY_OF_PREVIOUS_MONTH, form.dfCutOffDate.getSQLDate());
		// Example: for a cut-off on the 31st of a month, 30 days back is the 1st of the same
		// month.
		assertEquals(Date.valueOf(LAST_DAY_OF_PREVIOUS_MONTH.toLocalDate().minusDays(30)), form.dfPrintInvoiceDate.getSQLDate(),
				"invoices are printed from 30 days before the cut-off date");
	}

	@Test
	void theFrequencyCanBeChosenAgainWhenStatementsAreTickedAgain() {
		// Unticking statements disables the frequency box; ticking them again must enable it
		// again.
		form.cbStatements.doClick();
		assertFalse(form.cmbFrequency.isEnabled());
		form.cbStatements.doClick();
		assertTrue(form.cmbFrequency.isEnabled());
	}

	@Test
	void aCutOffDateOutOfRangeAndCustomersInReverseOrderAreRefused() throws Exception {
		// The date is checked on focus loss, so each focus listener is called directly with a
		// FOCUS_LOST event instead of moving the real focus; the answering thread starts first
		// because the message is modal.
		form.dfCutOffDateFinance.setDate(Date.valueOf(LocalDate.now().plusDays(1)));
		CompletableFuture<String> message = TestUI.answerNextDialog("OK");
		for (FocusListener l : form.dfCutOffDateFinance.getFocusListeners()) {
			l.focusLost(new FocusEvent(form.dfCutOffDateFinance, FocusEvent.FOCUS_LOST));
		}
		assertEquals("The cut-off date can't lie after today.", message.get(10, TimeUnit.SECONDS));
		assertEquals(LAST_DAY_OF_PREVIOUS_MONTH, form.dfCutOffDateFinance.getSQLDate(), "the date is set back");

		// 32 days back is one day beyond the limit; OK then leaves the screen open and restores
		// the default date, just as it does for an emptied field.
		form.dfCutOffDateFinance.setDate(Date.valueOf(LocalDate.now().minusDays(32)));
		TestUI.button(form, "btnOK").doClick();
		assertTrue(form.isShowing(), "OK refuses a date more than 31 days back");
		assertEquals(LAST_DAY_OF_PREVIOUS_MONTH, form.dfCutOffDateFinance.getSQLDate());
		form.dfCutOffDateFinance.setDate(null);
		TestUI.button(form, "btnOK").doClick();
		assertTrue(form.isShowing(), "OK refuses an emptied date");
		assertEquals(LAST_DAY_OF_PREVIOUS_MONTH, form.dfCutOffDateFinance.getSQLDate());

		form.cbAllCustomers.doClick();
		// From and to are given in reverse ID order, 12003 before 12001, which OK must refuse with
		// a message while the screen stays open.
		form.srfFromCustomer.setPersistentObject(customer(12003));
		form.srfToCustomer.setPersistentObject(customer(12001));
		message = TestUI.answerNextDialog("OK");
		TestUI.button(form, "btnOK").doClick();
		assertEquals("The customer to print statements to must come after the customer to print statements from.",
				message.get(10, TimeUnit.SECONDS));
		assertTrue(form.isShowing());
	}
}
