/*
 * Checks the customer financial details screen. Each test opens it from the menu and picks a
 * customer by number in its search field. It then works on the invoices table, with its footer,
 * aging fields and toolbar, or on the statements table. Buttons that bring up a modal message are
 * pressed while another thread answers that message. Effects are read from the store, the reports
 * folder or the outbox folder. Some tests change seeded invoices or write files, and closing all
 * windows after each test is the only cleanup in this class.
 */
package obvatia.forms.billing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvatia.TestUI;
import obvatia.bl.billing.ARTransaction;
import obvatia.bl.billing.InvoiceHeader;
import obvatia.forms.customer.JABSCustomerSearchField;
import obvatia.server.AppServer;
import obvatia.swing.ABSPrintGrid;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSTable;
import obvatia.swing.JABSTablePanel;
import obvatia.util.JGenerationProgress;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Date;
import java.text.NumberFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class JCustomerFinancialDetailsTest {

	private JCustomerFinancialDetails screen;
	private InvoicesChargeTable invoices;

	@BeforeEach
	void openScreen() throws Exception {
		TestUI.openFromMenu("menuCustomerFinancialDetails");
		screen = TestUI.findShowing(JCustomerFinancialDetails.class);
		invoices = screen.invoicesTable;
	}

	@AfterEach
	void closeScreens() throws Exception {
		TestUI.closeWindows(w -> true);
	}

	/**
	 * postActionEvent notifies the field's listeners at once on the calling thread, which is why
	 * the tests read the tables right after it without waiting.
	 */
	private static void pick(JABSCustomerSearchField field, String number) {
		field.getTextField().setText(number);
		field.getTextField().postActionEvent();
	}

	private static List<Long> numbers(JABSTablePanel panel, int column) {
		List<Long> numbers = new ArrayList<>();
		for (int row = 0; row < panel.getTable().getRowCount(); row++) {
			// Reads through the model, converting each view row, so a sorted table still yields
			// the numbers in the order the user sees; column 1 holds the number as a Long.
			numbers.add((Long) panel.getTableModel().getValueAt(panel.getTable().convertViewRowToModelRow(row), column));
		}
		return numbers;
	}

	private void select(Long... invoiceNumbers) {
		JABSTable table = invoices.getTable();
		table.clearSelection();
		for (long number : invoiceNumbers) {
			// Because number is a long, indexOf boxes it to a Long that can equal the listed
			// values; an unlisted number gives -1, which addRowSelectionInterval rejects with an
			// IllegalArgumentException.
			int row = numbers(invoices, 1).indexOf(number);
			table.addRowSelectionInterval(row, row);
		}
	}

	private static Object footer(JABSTablePanel panel, int modelColumn) {
		// The footer is a separate JTable named "footer" inside the panel; its columns can be
		// moved, so the model column is converted to the footer's view index.
		JTable footer = TestUI.find(panel, JTable.class, t -> "footer".equals(t.getName()));
		return footer.getValueAt(0, footer.convertColumnIndexToView(modelColumn));
	}

	private static String amount(double value) {
		// Formats in the default locale with exactly two decimals, the text the screen's amount
		// fields are compared with; under an English locale 142 becomes "142.00".
		NumberFormat format = NumberFormat.getInstance();
		format.setMinimumFractionDigits(2);
		format.setMaximumFractionDigits(2);
		return format.format(value);
	}

	private static ARTransaction arTransaction(long id) {
		return AppServer.getInstance().getStore().get(id, ARTransaction.class);
	}

	@Test
	void listsTheOpenItemsOrThoseOfAPeriodWithTheAgingOfTheBalance() {
		pick(screen.srfCustomer, "1001");
		assertEquals(Arrays.asList(50002L, 50003L, 60001L), numbers(invoices, 1), "the paid invoice 50001 is not open");
		AgingControl aging = TestUI.find(invoices, AgingControl.class, a -> true);
		List<String> shown = new ArrayList<>();
		TestUI.textFields(aging).forEach(f -> shown.add(f.getText()));
		// The aging fields, taken in container order, hold the buckets and then the total: 375.50
		// + 142.00 = 517.50.
		assertEquals(Arrays.asList(amount(375.5), amount(142), amount(0), amount(0), amount(0), amount(517.5)), shown);

		// The filter value 2 together with the two dates asks for a period, and refresh lists the
		// debits dated between 100 and 20 days back.
		invoices.rbShowFilter.setSelectedValue(2);
		invoices.dfFromDate.setDate(Date.valueOf(LocalDate.now().minusDays(100)));
		invoices.dfToDate.setDate(Date.valueOf(LocalDate.now().minusDays(20)));
		TestUI.button(invoices, "btnRefresh").doClick();
		assertEquals(Arrays.asList(50001L, 50002L), numbers(invoices, 1), "the debits dated in the period, paid or not");
	}

	@Test
	void anotherCustomersDetailsReplaceThoseShown() {
		pick(screen.srfCustomer, "1001");
		// A second pick without clearing must replace the rows of the first customer instead of
		// adding to them; column 6 holds the amounts.
		pick(screen.srfCustomer, "5001");
		List<Object> amounts = new ArrayList<>();
		for (int row = 0; row < invoices.getTable().getRowCount(); row++) {
			amounts.add(invoices.getTable().getValueAt(row, 6));
		}
		assertEquals(Arrays.asList(500.0, 200.0), amounts, "the open items of 5001");
		assertEquals(0, screen.statementsTable.getTable().getRowCount(), "5001 has no statements");
	}

	/**
	 * Whether each button of the invoices' own toolbar is what the user hits at its centre.
	 */
	private boolean allButtonsReachable() {
		// Works in root pane coordinates: each button's centre is converted there, and the deepest
		// component at that point must be the button or lie within it, so an overlapped button or
		// one pushed out of view fails.
		JRootPane root = SwingUtilities.getRootPane(screen);
		for (String name : Arrays.asList("Reprint invoice", "View details", "E-mail invoice", "Transfer bill-to")) {
			AbstractButton b = TestUI.button(invoices, name);
			Point centre = SwingUtilities.convertPoint(b, b.getWidth() / 2, b.getHeight() / 2, root);
			Component hit = SwingUtilities.getDeepestComponentAt(root, centre.x, centre.y);
			if (hit == null || !SwingUtilities.isDescendingFrom(hit, b)) {
				return false;
			}
		}
		return true;
	}

	@Test
	void theInvoicesToolbarKeepsEveryButtonReachable() throws Exception {
		assertTrue(allButtonsReachable(), "at the opening size");
		Window window = SwingUtilities.getWindowAncestor(screen);
		SwingUtilities.invokeAndWait(() -> {
			// Narrows the window to 800 pixels on the event thread; the condition is then awaited
			// instead of checked once, since the layout can settle after this call.
			window.setSize(800, window.getHeight());
			window.validate();
		});
		TestUI.waitUntil(this::allButtonsReachable);
	}

	@Test
	void theFooterTotalsTheSelectedRows() {
		pick(screen.srfCustomer, "1001");
		select(50002L, 50003L);
		assertEquals("Totals", footer(invoices, 0));
		// Worked: 242.00 + 363.00 = 605.00 in column 6; column 8 totals 505.00, and with only
		// 50003 selected it drops to that row's 363.00, so 50002 adds 142.00 there.
		assertEquals(605.0, footer(invoices, 6));
		assertEquals(505.0, footer(invoices, 8));
		select(50003L);
		assertEquals(363.0, footer(invoices, 8));
		// Column 17 gets no total and shows an empty string, not zero.
		assertEquals("", footer(invoices, 17));
	}

	@Test
	void reprintsTheSelectedInvoicesByTypeAndShowsTheDetailsOfOne() throws Exception {
		pick(screen.srfCustomer, "1002");
		select(50004L, 50005L);
		File folder = new File(ABSPrintGrid.getPathReports());
		// The folder is listed before printing so that afterwards only the files this press
		// created are counted; each file's name up to its first underscore names its report.
		List<String> before = Arrays.asList(folder.list());
		TestUI.button(invoices, "Reprint invoice").doClick();
		List<String> printed = new ArrayList<>();
		for (File f : folder.listFiles()) {
			if (!before.contains(f.getName())) {
				printed.add(f.getName().replaceFirst("_.*", "") + ": " + Files.readAllLines(f.toPath(), StandardCharsets.UTF_8));
			}
		}
		// Sorting by name puts the consolidated invoice before the invoice, so the checks do not
		// depend on the order in which the files were written.
		printed.sort(null);
		assertEquals(2, printed.size(), printed.toString());
		assertTrue(printed.get(0).startsWith("ConsolidatedInvoice: [Report: ConsolidatedInvoice.rpt, Form: JCustomerFinancialDetails,"), printed.get(0));
		// Each selected invoice goes to the report of its type, 50004 to the consolidated one and
		// 50005 to the single one; each file ends with a rows line giving number, customer and
		// amount.
		assertTrue(printed.get(0).endsWith("Rows:, 50004 1002 1210.0]"), printed.get(0));
		assertTrue(printed.get(1).startsWith("Invoice: [Report: Invoice.rpt, Form: JCustomerFinancialDetails,"), printed.get(1));
		assertTrue(printed.get(1).endsWith("Rows:, 50005 1002 60.5]"), printed.get(1));

		select(50005L);
		// With one row selected, view details opens the invoice header form, whose redisplay
		// fields are found by name.
		TestUI.button(invoices, "View details").doClick();
		MaintainInvHeaderForm details = TestUI.findShowing(MaintainInvHeaderForm.class);
		assertEquals("50005", TestUI.find(details, JABSRedisplayField.class, f -> "lblInvoiceNumber".equals(f.getName())).getText());
		assertEquals("1002 - City hospital", TestUI.find(details, JABSRedisplayField.class, f -> "lblCustomer".equals(f.getName())).getText());
		assertEquals(amount(60.5), TestUI.find(details, JABSRedisplayField.class, f -> "lblTotalAmount".equals(f.getName())).getText());
	}

	/**
	 * E-mails the selected invoice after the user confirms; returns the messages the progress window lists.
	 */
	private String email(long invoiceNumber) throws Exception {
		select(invoiceNumber);
		// Started before the click because the confirmation is modal and blocks the click until
		// answered.
		CompletableFuture<String> question = TestUI.answerNextDialog("Yes");
		TestUI.button(invoices, "E-mail invoice").doClick();
		assertEquals("E-mail the selected invoice to its debtor?", question.get(10, TimeUnit.SECONDS));
		// Polls every 50 ms, up to ten seconds, until the progress window shows an Exit button,
		// and takes the text area's content at that point as the list of results.
		for (int i = 0; i < 200; i++) {
			JGenerationProgress progress = TestUI.findShowing(JGenerationProgress.class);
			if (progress != null && TestUI.button(progress, "Exit") != null) {
				return TestUI.find(progress, JTextArea.class, a -> true).getText();
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no e-mail listed");
	}

	@Test
	void emailsAnInvoiceAsAnEmlWithItsExportAttached() throws Exception {
		pick(screen.srfCustomer, "1001");
		File outbox = new File(ABSSettings.getPathOutbox());
		List<String> before = Arrays.asList(outbox.list());
		String listed = email(50002);
		assertTrue(listed.startsWith("Invoice 50002 - accounts@bellevue.example: sent (1001_"), listed);
		String eml = null;
		for (File f : outbox.listFiles()) {
			if (f.getName().endsWith(".eml") && !before.contains(f.getName())) {
				eml = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
			}
		}
		assertNotNull(eml);
		// The headers are separated by CRLF, and the attachment name joins customer and invoice
		// number: 1001 and 50002 give "1001_50002.txt".
		assertTrue(eml.contains("To: accounts@bellevue.example\r\nSubject: Invoice 50002\r\n"), eml);
		assertTrue(eml.contains("Content-Disposition: attachment; filename=\"1001_50002.txt\""), eml);
	}

	@Test
	void anInvoiceOfADebtorWithoutAddressIsNotSent() throws Exception {
		pick(screen.srfCustomer, "1002");
		File outbox = new File(ABSSettings.getPathOutbox());
		// Counts customer 1002's files in the outbox before and after, since the refusal must
		// write none.
		int emls = outbox.list((dir, name) -> name.startsWith("1002_")).length;
		String listed = email(50004);
		assertEquals("Invoice 50004 - : not sent: debtor 1002 has no e-mail address\n", listed);
		assertEquals(emls, outbox.list((dir, name) -> name.startsWith("1002_")).length);
	}

	@Test
	void transfersAnInvoiceToAnotherBillToAndThenRefusesToEmailItFromTheCustomer() throws Exception {
		pick(screen.srfCustomer, "1001");
		select(50003L);
		TestUI.button(invoices, "Transfer bill-to").doClick();
		InvoicesChargeTable.TransferBillToForm form = TestUI.findShowing(InvoicesChargeTable.TransferBillToForm.class);
		pick(TestUI.find(form, JABSCustomerSearchField.class, f -> true), "1002");
		TestUI.button(form, "Transfer").doClick();

		// After the transfer, AR transaction 13203 and invoice header 13103 both point to bill-to
		// ID 2, and column 17 of the row shows customer number 1002, the customer with that ID.
		assertEquals(2, arTransaction(13203).getBillToCustomerLinK().getID());
		assertEquals(2, AppServer.getInstance().getStore().get(13103, InvoiceHeader.class).getBillToCustomer().getID());
		int row = numbers(invoices, 1).indexOf(50003L);
		assertEquals(1002L, invoices.getTableModel().getValueAt(invoices.getTable().convertViewRowToModelRow(row), 17));

		select(50003L);
		// The invoice is now billed to another customer, so e-mailing it from this customer is
		// refused with a modal message, answered OK.
		CompletableFuture<String> message = TestUI.answerNextDialog("OK");
		TestUI.button(invoices, "E-mail invoice").doClick();
		assertEquals("The invoice is billed to another customer than the customer's debtor.", message.get(10, TimeUnit.SECONDS));
	}

	@Test
	void refusesTheCurrentBillToAndAnEmptyOne() throws Exception {
		pick(screen.srfCustomer, "1002");
		select(50004L, 50005L);
		TestUI.button(invoices, "Transfer bill-to").doClick();
		InvoicesChargeTable.TransferBillToForm form = TestUI.findShowing(InvoicesChargeTable.TransferBillToForm.class);
		JABSCustomerSearchField billTo = TestUI.find(form, JABSCustomerSearchField.class, f -> true);
		CompletableFuture<String> message = TestUI.answerNextDialog("OK");
		// Picking the current bill-to brings up a modal message during the pick, so the pick runs
		// in another thread while this one takes the message; it then waits for the pick to end
		// before checking that the field was emptied.
		CompletableFuture<Void> picked = CompletableFuture.runAsync(() -> pick(billTo, "1002"));
		assertEquals("Choose another bill-to than the current one.", message.get(10, TimeUnit.SECONDS));
		picked.get(10, TimeUnit.SECONDS);
		assertNull(billTo.getPersistentObject());

		message = TestUI.answerNextDialog("OK");
		// Transfer with no bill-to is refused: the form stays open and transaction 13205 keeps
		// bill-to ID 2.
		TestUI.button(form, "Transfer").doClick();
		assertEquals("Choose the new bill-to.", message.get(10, TimeUnit.SECONDS));
		assertTrue(form.isShowing());
		assertEquals(2, arTransaction(13205).getBillToCustomerLinK().getID());
	}

	@Test
	void cashApplicationShowsTheCreditsAppliedToAnInvoice() {
		pick(screen.srfCustomer, "1001");
		select(50002L);
		TestUI.button(invoices, "Cash application").doClick();
		LinkedTransactionsDialog dialog = TestUI.findShowing(LinkedTransactionsDialog.class);
		JABSTable linked = TestUI.find(dialog, JABSTable.class, t -> true);
		assertEquals(1, linked.getRowCount());
		// The single linked row is payment 80002, shown with a negative amount, -100.00.
		assertEquals(80002L, linked.getValueAt(0, 1));
		assertEquals("Payment", linked.getValueAt(0, 2));
		assertEquals(-100.0, linked.getValueAt(0, 3));

		// Next moves to the invoice after the selected one and reloads the linked rows into the
		// same table.
		TestUI.button(dialog, "btnNext").doClick();
		assertEquals(0, linked.getRowCount(), "nothing is applied to the next invoice");
	}

	@Test
	void listsTheStatementsOfTheCustomersDebtorWithTheirTotal() {
		pick(screen.srfCustomer, "1001");
		JCustomerFinancialDetails.StatementsTable statements = screen.statementsTable;
		// The statements are listed in descending number order, and the footer of column 5 totals
		// them to 1110.00.
		assertEquals(Arrays.asList(70002L, 70001L), numbers(statements, 1));
		assertEquals("Sent", statements.getTableModel().getValueAt(0, 8));
		assertEquals("ADMIN", statements.getTableModel().getValueAt(1, 6));
		assertEquals(1110.0, footer(statements, 5));
	}
}
