/*
 * Exercises the delivery-note screen end to end. Each test opens the list from the menu, opens a
 * seeded note by its number, works on its lines through the grid or the line dialog, and then
 * checks the server's store directly. The helpers find grid rows by the product code in model
 * column 1 and read cells by model column, converting to view indices so that a moved column does
 * not break the lookups. Note numbers 5001 and 5002 are stored as notes 10001 and 10003, the IDs
 * the store helpers filter on. Each message box is answered by queueing answerNextDialog before
 * the click that raises it.
 */
package obvatia.forms.delivery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvatia.TestUI;
import obvatia.bl.delivery.PackingNote;
import obvatia.bl.delivery.PackingNoteLine;
import obvatia.forms.product.FinishingMethodComboBox;
import obvatia.forms.product.ProductComboBox;
import obvatia.forms.product.SizeDefinitionComboBox;
import obvatia.server.AppServer;
import obvatia.swing.ABSPrintGrid;
import obvatia.swing.JABSComboBox;
import obvatia.swing.JABSNumberTextField;
import obvatia.swing.JABSRealRedisplayField;
import obvatia.swing.JABSTable;
import obvatia.swing.JDataEntryDialog;
import obvatia.util.ABSResourceBundle;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The delivery notes from the menu: the seeded notes 5001 (10001, customer 1001) and 5002 (10003, customer 1002).
 */
class DeliveryNoteTableTest {

	/**
	 * Uses the same bundle as the lines grid, so the expected texts follow its resources rather
	 * than fixed English.
	 */
	private final ABSResourceBundle res = ABSResourceBundle.getBundle("DeliveryNote_Res");
	private DeliveryNoteTable list;

	@BeforeEach
	void openScreen() throws Exception {
		TestUI.openFromMenu("menuDeliveryNotes");
		list = TestUI.findShowing(DeliveryNoteTable.class);
		assertNotNull(list);
	}

	@AfterEach
	void closeScreens() throws Exception {
		TestUI.closeWindows(w -> true);
	}

	private DeliveryNoteLinesTable openNote(long noteNumber) {
		for (int row = 0; row < list.getTable().getRowCount(); row++) {
			// The number cell holds a Long, and equals on a Long matches only another Long, so the
			// search value is boxed as one.
			if (Long.valueOf(noteNumber).equals(list.getTable().getValueAt(row, 0))) {
				list.getTable().setRowSelectionInterval(row, row);
				TestUI.button(list, "btnModify").doClick();
				return TestUI.find(TestUI.findShowing(JDeliveryNote.class), DeliveryNoteLinesTable.class, t -> true);
			}
		}
		// Fails the test when the list does not show the note.
		throw new AssertionError(noteNumber + " not listed");
	}

	private static List<PackingNoteLine> storedLines(long packingNoteID) {
		// Takes every stored line and keeps those whose note has the given ID.
		return AppServer.getInstance().getStore().getAll(PackingNoteLine.class).stream()
				.filter(pnl -> pnl.getPackingNote().getID() == packingNoteID).collect(Collectors.toList());
	}

	private static PackingNoteLine storedLine(long packingNoteID, String productCode) {
		// Returns the first matching line, or null; the delete test uses null to prove that the
		// line is gone.
		return storedLines(packingNoteID).stream().filter(pnl -> productCode.equals(pnl.getProduct().getCode())).findFirst()
				.orElse(null);
	}

	private static String storedStatus(long packingNoteID) {
		return AppServer.getInstance().getStore().get(packingNoteID, PackingNote.class).getStatus().getCode();
	}

	private static int row(DeliveryNoteLinesTable lines, String productCode) {
		JABSTable table = lines.getTable();
		for (int row = 0; row < table.getRowCount(); row++) {
			// Model column 1 is the product code; converting it to the view index keeps the lookup
			// right whatever the column order.
			if (productCode.equals(table.getValueAt(row, table.convertColumnIndexToView(1)))) {
				return row;
			}
		}
		// -1 means the product is not on the note; some tests assert exactly that.
		return -1;
	}

	private static Object cell(DeliveryNoteLinesTable lines, int row, int modelColumn) {
		return lines.getTable().getValueAt(row, lines.getTable().convertColumnIndexToView(modelColumn));
	}

	private static void choose(DeliveryNoteLinesDialog dialog, Class<? extends JABSComboBox> type, String code) {
		JABSComboBox cmb = TestUI.find(dialog, type, c -> true);
		for (int i = 0; i < cmb.getItemCount(); i++) {
			// The first item whose text starts with the code is chosen, so codes are matched by
			// prefix and not in full.
			if (cmb.getItemAt(i) != null && cmb.getItemAt(i).toString().startsWith(code)) {
				cmb.setSelectedItem(cmb.getItemAt(i));
				return;
			}
		}
		throw new AssertionError(code + " not offered");
	}

	private static JABSNumberTextField quantity(DeliveryNoteLinesDialog dialog) {
		// Takes the first showing number field, so it relies on the quantity being that field in
		// the line dialog.
		return TestUI.find(dialog, JABSNumberTextField.class, f -> f.isShowing());
	}

	/**
	 * The line is filled in but not saved; the caller saves it or inspects the dialog first.
	 */
	private DeliveryNoteLinesDialog addLine(DeliveryNoteLinesTable lines, String product, String size, String finishing, int quantity) {
		TestUI.button(lines, "btnAdd").doClick();
		DeliveryNoteLinesDialog dialog = TestUI.findShowing(DeliveryNoteLinesDialog.class);
		choose(dialog, ProductComboBox.class, product);
		choose(dialog, SizeDefinitionComboBox.class, size);
		choose(dialog, FinishingMethodComboBox.class, finishing);
		quantity(dialog).setText(String.valueOf(quantity));
		return dialog;
	}

	@Test
	void theDeliveredQuantityEditedInTheGridIsSavedWithTheNote() throws Exception {
		DeliveryNoteLinesTable lines = openNote(5002);
		JABSTable table = lines.getTable();
		int row = row(lines, "COAT");
		// The COAT line of note 5002 has a standard of 15 and no variation, so ordered is 15.
		assertEquals(15, cell(lines, row, 4));
		assertEquals("PO 5002", cell(lines, row, 11));
		assertEquals("GOOD", cell(lines, row, 22));
		table.setRowSelectionInterval(row, row);
		// editCellAt returns true only when the model allows the delivered column to be edited for
		// this line of an open note.
		assertTrue(table.editCellAt(row, table.convertColumnIndexToView(5)));
		((JTextField) table.getEditorComponent()).setText("12");
		assertTrue(table.getCellEditor().stopCellEditing());
		// Ordered 15 minus delivered 12 leaves a balance of 3.
		assertEquals(3, cell(lines, row, 6), "the balance is what is still to deliver");
		assertEquals(row, table.getSelectedRow(), "the edited row stays selected");

		TestUI.button(lines, "btnPrint").doClick();
		String html = new String(Files.readAllBytes(Paths.get(ABSPrintGrid.getPathReports(), "Products.htm")),
				StandardCharsets.UTF_8);
		assertTrue(html.contains("Note number") && html.contains("5002") && html.contains("Lab coat"));

		// The grid edits stay on the lines until the note's own dialog is saved.
		TestUI.button(TestUI.findShowing(JDataEntryDialog.class), "btnSave").doClick();
		assertEquals(12, storedLine(10003, "COAT").getDeliveredAmount());
		assertEquals("20", storedStatus(10003), "a changed open note is in progress");
	}

	@Test
	void f9AddsTheCustomersProductsToCount() throws Exception {
		DeliveryNoteLinesTable lines = openNote(5002);
		assertEquals(-1, row(lines, "TROUSERS"));
		// The button is found by its full text, the key prefix followed by the bundle text.
		TestUI.button(lines, "F9 " + res.getString("btnZeroLines_Text")).doClick();

		int row = row(lines, "TROUSERS");
		assertTrue(row >= 0, "the product of the customer's list not on the note is added");
		assertEquals(0, cell(lines, row, 5));
		// The TROUSERS entry of the customer's product list uses its second size, 50R, which the
		// added line takes over.
		assertEquals("50R", cell(lines, row, 7));
		assertEquals(0, storedLine(10003, "TROUSERS").getDeliveredAmount());
		// Only one COAT line is stored, so a product already on the note is not added a second
		// time.
		assertEquals(1, storedLines(10003).stream().filter(pnl -> pnl.getProduct().getCode().equals("COAT")).count(),
				"the product already on the note is not added again");
		assertEquals("20", storedStatus(10003));

		JABSTable table = lines.getTable();
		assertTrue(table.editCellAt(row, table.convertColumnIndexToView(5)));
		((JTextField) table.getEditorComponent()).setText("7");
		assertTrue(table.getCellEditor().stopCellEditing());
		TestUI.button(TestUI.findShowing(JDataEntryDialog.class), "btnSave").doClick();
		assertEquals(7, storedLine(10003, "TROUSERS").getDeliveredAmount(), "the counted pieces are saved");
	}

	@Test
	void addModifyAndDeleteALine() throws Exception {
		DeliveryNoteLinesTable lines = openNote(5001);
		DeliveryNoteLinesDialog dialog = addLine(lines, "TOWEL", "50", "FOLD", 20);
		// 0.30 is the LOG wash price of TOWEL in customer 1001's product list, shown before
		// saving.
		assertEquals(0.30, TestUI.find(dialog, JABSRealRedisplayField.class, f -> true).getValue(), 0.001,
				"the LOG wash price of the customer's product list");
		TestUI.button(dialog, "btnSave").doClick();
		PackingNoteLine towel = storedLine(10001, "TOWEL");
		assertEquals(20, towel.getDeliveredAmount());
		// Origin 1 marks a line added by hand.
		assertEquals(1, towel.getOrigin(), "added by hand");
		assertEquals(0.30, towel.getPrice(), 0.001, "the line keeps the price of the day");
		int row = row(lines, "TOWEL");
		assertEquals(20, cell(lines, row, 5));

		lines.getTable().setRowSelectionInterval(row, row);
		TestUI.button(lines, "btnModify").doClick();
		dialog = TestUI.findShowing(DeliveryNoteLinesDialog.class);
		assertEquals("20", quantity(dialog).getText());
		quantity(dialog).setText("25");
		TestUI.button(dialog, "btnSave").doClick();
		assertEquals(25, storedLine(10001, "TOWEL").getDeliveredAmount());

		row = row(lines, "TOWEL");
		lines.getTable().setRowSelectionInterval(row, row);
		CompletableFuture<String> confirm = TestUI.answerNextDialog("Yes");
		TestUI.button(lines, "btnDelete").doClick();
		// get waits up to ten seconds for the question text, so a missing confirmation fails
		// rather than hangs.
		assertEquals("Delete the selected record?", confirm.get(10, TimeUnit.SECONDS));
		assertNull(storedLine(10001, "TOWEL"));
		assertEquals(-1, row(lines, "TOWEL"));
	}

	@Test
	void aLineWithoutProductOrUnderTheMinimumIsRefused() throws Exception {
		DeliveryNoteLinesTable lines = openNote(5001);
		int before = storedLines(10001).size();
		TestUI.button(lines, "btnAdd").doClick();
		DeliveryNoteLinesDialog dialog = TestUI.findShowing(DeliveryNoteLinesDialog.class);
		// A quantity alone, with no product chosen, must be refused with the missing-field
		// message.
		quantity(dialog).setText("5");
		CompletableFuture<String> message = TestUI.answerNextDialog("OK");
		TestUI.button(dialog, "btnSave").doClick();
		assertEquals("This field must be filled: Product", message.get(10, TimeUnit.SECONDS));

		choose(dialog, ProductComboBox.class, "TOWEL");
		choose(dialog, SizeDefinitionComboBox.class, "50");
		choose(dialog, FinishingMethodComboBox.class, "FOLD");
		// Answering No to the minimum and maximum question must leave the line unsaved: towels
		// need at least 10, and 5 is given.
		message = TestUI.answerNextDialog("No");
		TestUI.button(dialog, "btnSave").doClick();
		assertEquals(res.getString("msgPLPCMinMaxQty"), message.get(10, TimeUnit.SECONDS),
				"towels are delivered by at least 10");
		assertEquals(before, storedLines(10001).size());
		assertTrue(dialog.isVisible(), "the dialog stays open");
	}

	@Test
	void theOnSiteInventoryLimitLeavesOnlyWhatIsStillPossible() throws Exception {
		DeliveryNoteLinesTable lines = openNote(5001);
		int before = storedLines(10001).size();
		DeliveryNoteLinesDialog dialog = addLine(lines, "JACKET", "M", "HANG", 8);
		CompletableFuture<String> message = TestUI.answerNextDialog("OK");
		TestUI.button(dialog, "btnSave").doClick();
		// The expected text is built from bundle pieces with the number of pieces still possible,
		// 5, in between.
		String onlyFive = res.getString("msgExceedOnSiteInv2") + " 5 " + res.getString("msgPiecesPossible");
		// The figure 5 follows the assertion message, a limit of 30 less the 25 delivered on the
		// previous day's note; asking for 8 exceeds it.
		assertEquals(onlyFive, message.get(10, TimeUnit.SECONDS), "30 jackets at most, 25 delivered yesterday");
		assertEquals(before, storedLines(10001).size());

		PackingNoteLine jackets = storedLine(10001, "JACKET");
		// Returns null while the quantity fits the limit and the message otherwise, so 5 passes
		// and 6 gives the same five-piece message.
		assertNull(lines.checkOnSiteInventoryForMultiScan(jackets, 5), "up to the limit");
		assertEquals(onlyFive, lines.checkOnSiteInventoryForMultiScan(jackets, 6));
	}
}
