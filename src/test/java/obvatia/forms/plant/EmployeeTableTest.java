/*
 * Drives the employee screen through its menu entry and its form dialog, then checks what the
 * application server's store holds after each save or delete. Each test starts with the table
 * opened by openScreen and ends with every window closed. Helpers find form fields by the text of
 * the label attached to them, fill a new employee through add and press the dialog's save button.
 * Dialogs raised by a click are answered through futures from TestUI.answerNextDialog, which
 * complete with the message shown.
 */
package obvatia.forms.plant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvatia.TestUI;
import obvatia.bl.plant.Employee;
import obvatia.server.AppServer;
import obvatia.swing.JABSDateField;
import obvatia.swing.JDataEntryDialog;

import java.awt.Component;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EmployeeTableTest {

	/**
	 * Set afresh by openScreen before each test; select and the button lookups read its grid and
	 * buttons.
	 */
	private EmployeeTable table;

	@BeforeEach
	void openScreen() throws Exception {
		TestUI.openFromMenu("menuEmployees");
		table = TestUI.findShowing(EmployeeTable.class);
		// Stops the test early if the menu entry did not bring up the employee table.
		assertNotNull(table);
	}

	@AfterEach
	void closeScreens() throws Exception {
		// Closes every window, including a form dialog left open by a refused save, so the next
		// test's findShowing sees only its own screen.
		TestUI.closeWindows(w -> true);
	}

	/**
	 * Reads the store, not the grid, so the assertions see what was saved; null when no employee
	 * has both the number and the workspot, which is how the tests prove that a save was refused
	 * or a delete went through.
	 */
	private static Employee stored(long number, int workspot) {
		return AppServer.getInstance().getStore().getAll(Employee.class).stream()
				.filter(e -> e.getEmployeeNumber() == number && e.getWorkspot() == workspot).findFirst().orElse(null);
	}

	/**
	 * Looked up again on each call, because the add, copy and save steps open and close the form.
	 */
	private static JEmployee form() {
		return TestUI.findShowing(JEmployee.class);
	}

	/** The field the label with the text is for. */
	private static Component field(String label) {
		// Only labels with a labelFor target count, so a label with the same text that is not
		// attached to a field is passed over.
		return TestUI.find(form(), JLabel.class, l -> label.equals(l.getText()) && l.getLabelFor() != null).getLabelFor();
	}

	private static void text(String label, String text) {
		((JTextComponent) field(label)).setText(text);
	}

	/** Fills a new employee: the function Washer, working from 2026-01-01 to 2026-12-31. */
	private void add(long number, String name, String workspot) {
		// Opens the empty form dialog; the field lookups below need it showing.
		TestUI.button(table, "btnAdd").doClick();
		text("Number", String.valueOf(number));
		text("Name", name);
		// The search name is the upper-case name, for example Ann Baker gives ANN BAKER.
		text("Search name", name.toUpperCase());
		JComboBox<?> function = (JComboBox<?>) field("Function");
		// Scans the whole list, skipping null entries, and selects the one whose text is Washer;
		// if none matches, the function stays as the form set it.
		for (int i = 0; i < function.getItemCount(); i++) {
			if (function.getItemAt(i) != null && "Washer".equals(function.getItemAt(i).toString())) {
				function.setSelectedIndex(i);
			}
		}
		((JABSDateField) field("Start date")).setDate(java.sql.Date.valueOf("2026-01-01"));
		((JABSDateField) field("End date")).setDate(java.sql.Date.valueOf("2026-12-31"));
		// The workspot is a radio button chosen by its text; the tests read Route back as workspot
		// 1 and Plant as workspot 0.
		TestUI.find(form(), JRadioButton.class, rb -> workspot.equals(rb.getText())).doClick();
	}

	private static void save() {
		// Finds the showing data-entry dialog on each call, since both add and copy open one.
		TestUI.button(TestUI.findShowing(JDataEntryDialog.class), "btnSave").doClick();
	}

	private void select(long number) {
		// Compares column 0 with a boxed Long, so a row matches only when the table holds the
		// number as a Long.
		for (int row = 0; row < table.getTable().getRowCount(); row++) {
			if (Long.valueOf(number).equals(table.getTable().getValueAt(row, 0))) {
				table.getTable().setRowSelectionInterval(row, row);
				return;
			}
		}
		// Fails the test when the employee is not listed in the grid.
		throw new AssertionError(number + " not listed");
	}

	@Test
	void addCopyAndDeleteAnEmployeeOfThePlant() throws Exception {
		add(301, "Ann Baker", "Route");
		// Two addresses separated by a semicolon are accepted and stored exactly as typed.
		text("E-mail", "ann@example.com; a.baker@example.com");
		save();
		Employee ann = stored(301, 1);
		assertNotNull(ann);
		assertEquals("Ann Baker", ann.getName());
		assertEquals("P1", ann.getPlant().getCode(), "the employee belongs to the current plant");
		assertEquals("Washer", ann.getEmployeeFunction().getDescription());
		assertEquals(java.sql.Date.valueOf("2026-12-31"), ann.getDateInactive());
		assertEquals("ann@example.com; a.baker@example.com", ann.getEmail());
		select(301);
		// Column 4 of the selected row shows the workspot by its text.
		assertEquals("Route", table.getTable().getValueAt(table.getTable().getSelectedRow(), 4));

		// Copy opens the form filled from the selected employee; only the number is changed before
		// saving.
		TestUI.button(table, "btnCopy").doClick();
		assertEquals("Ann Baker", ((JTextComponent) field("Name")).getText());
		text("Number", "302");
		save();
		assertNotNull(stored(302, 1));
		// Comparing IDs proves that the copy made a new record and left employee 301 in place.
		assertEquals(ann.getID(), stored(301, 1).getID(), "the copied employee stays");
		select(302);

		// Registered before the click, because the delete asks for confirmation in a dialog; the
		// future yields that dialog's message.
		CompletableFuture<String> confirm = TestUI.answerNextDialog("Yes");
		TestUI.button(table, "btnDelete").doClick();
		// The ten-second limit fails the test instead of hanging when no dialog appears.
		assertEquals("Delete the selected record?", confirm.get(10, TimeUnit.SECONDS));
		assertNull(stored(302, 1));
	}

	@Test
	void theNumberIsUniquePerWorkspot() throws Exception {
		// the seeded employee 102 works in the plant
		add(102, "Tom Hill", "Plant");
		CompletableFuture<String> message = TestUI.answerNextDialog("OK");
		save();
		assertEquals("Another employee of the plant has this number and workspot.", message.get(10, TimeUnit.SECONDS));
		// Number 102 is not yet taken on the route after the refusal.
		assertNull(stored(102, 1));

		// The dialog stays open after the refusal, so switching the radio button and saving again
		// reuses the filled form.
		TestUI.find(form(), JRadioButton.class, rb -> "Route".equals(rb.getText())).doClick();
		save();
		assertEquals("Tom Hill", stored(102, 1).getName(), "the same number on the route is another employee");
	}

	@Test
	void theDatesAndTheEmailAddressesAreChecked() throws Exception {
		add(303, "Eve Long", "Plant");
		// Typed text replaces the date set by add; the save answers with the missing-date message,
		// so this text is not taken as a date.
		text("End date", "2024-12-31");
		CompletableFuture<String> message = TestUI.answerNextDialog("OK");
		save();
		assertEquals("Give a date: End date", message.get(10, TimeUnit.SECONDS));

		((JABSDateField) field("End date")).setDate(java.sql.Date.valueOf("2025-12-31"));
		message = TestUI.answerNextDialog("OK");
		save();
		assertEquals("The end date should not be before the start date.", message.get(10, TimeUnit.SECONDS));

		((JABSDateField) field("End date")).setDate(java.sql.Date.valueOf("2026-12-31"));
		// The second address has no at sign; the message names only that address after the field
		// name.
		text("E-mail", "eve@example.com;eve.example.com");
		message = TestUI.answerNextDialog("OK");
		save();
		assertEquals("The e-mail address is not valid.\nE-mail: eve.example.com", message.get(10, TimeUnit.SECONDS));
		// None of the three refusals stored anything under workspot 0, which is where Plant puts
		// the employee.
		assertNull(stored(303, 0));
		assertTrue(TestUI.findShowing(JDataEntryDialog.class).isVisible(), "the dialog stays open");
	}
}
