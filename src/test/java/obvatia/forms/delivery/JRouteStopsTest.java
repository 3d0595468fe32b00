/*
 * Drives the route stops screen opened from the menu, where the day combo decides which routes are
 * offered and the route combo fills the grid with that route's stops, and checks editing, saving,
 * reloading and refusing duplicate stop numbers. The panel, both combos and the stops table are
 * looked up once before each test and kept in fields. row joins all cells of a grid row with "|",
 * so a whole row is compared as one string such as "1|1002|City hospital|1 Surgery|07:00|07:45".
 * stored reads a RouteStop by ID from the application server's store.
 */
package obvatia.forms.delivery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import obvatia.TestUI;
import obvatia.bl.delivery.RouteStop;
import obvatia.forms.customer.DayComboBox;
import obvatia.server.AppServer;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JDataEntryPanel;

import java.time.LocalTime;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class JRouteStopsTest {

	private JDataEntryPanel<?> panel;
	private JComboBox<?> day;
	private JComboBox<?> route;
	private RouteStopsTable stops;

	@BeforeEach
	void openScreen() throws Exception {
		TestUI.openFromMenu("menuRouteStops");
		panel = TestUI.findShowing(JDataEntryPanel.class);
		day = TestUI.find(panel, DayComboBox.class, c -> true);
		route = TestUI.find(panel, RouteComboBox.class, c -> true);
		stops = TestUI.find(panel, RouteStopsTable.class, c -> true);
	}

	@AfterEach
	void closeScreens() throws Exception {
		TestUI.closeWindows(w -> true);
	}

	/**
	 * An item matches when its String.valueOf equals the text exactly; a text that no item shows
	 * fails the test.
	 */
	private static void choose(JComboBox<?> combo, String text) {
		for (int i = 0; i < combo.getItemCount(); i++) {
			if (text.equals(String.valueOf(combo.getItemAt(i)))) {
				combo.setSelectedIndex(i);
				return;
			}
		}
		throw new AssertionError(text + " not offered");
	}

	private JTable grid() {
		return stops.getTable();
	}

	private String row(int row) {
		StringBuilder sb = new StringBuilder();
		for (int col = 0; col < grid().getColumnCount(); col++) {
			// The first cell has no separator before it, so a row of six cells yields five "|".
			sb.append(col == 0 ? "" : "|").append(grid().getValueAt(row, col));
		}
		return sb.toString();
	}

	private static RouteStop stored(long id) {
		return AppServer.getInstance().getStore().get(id, RouteStop.class);
	}

	@Test
	void changeTheStopsOfARouteAndReopenIt() throws Exception {
		choose(day, "TUE");
		choose(route, "201 Tuesday north");
		assertEquals(2, grid().getRowCount());
		assertEquals("1|1002|City hospital|1 Surgery|07:00|07:45", row(0));

		TestUI.button(panel, "btnModify").doClick();
		// setValueAt takes value, row and column: row 0 gets stop number 2 and start 07:10, and
		// row 1 gets stop number 1, so one save swaps both numbers.
		grid().setValueAt(2, 0, 0);
		grid().setValueAt("07:10", 0, 4);
		grid().setValueAt(1, 1, 0);
		TestUI.button(panel, "btnSave").doClick();
		assertEquals(2, stored(5).getStopNumber(), "two stops may swap their numbers");
		assertEquals(LocalTime.of(7, 10), stored(5).getTimeFrom());
		assertEquals(1, stored(6).getStopNumber());

		// Switching to Monday and back reloads the grid from the store; Monday shows no rows until
		// one of its routes is chosen.
		choose(day, "MON");
		assertEquals(0, grid().getRowCount());
		choose(day, "TUE");
		choose(route, "201 Tuesday north");
		assertEquals("1|1001|Hotel Bellevue|1 Housekeeping|08:15|08:45", row(0));
		assertEquals("2|1002|City hospital|1 Surgery|07:10|07:45", row(1));
	}

	@Test
	void aStopNumberTheRouteAlreadyHasIsRefused() throws Exception {
		choose(day, "MON");
		choose(route, "101 Monday north");
		TestUI.button(panel, "btnModify").doClick();
		// Row 1 gets the number row 0 already has, so the save is refused and the grid goes back
		// to the stored stops.
		grid().setValueAt(1, 1, 0);
		CompletableFuture<String> message = TestUI.answerNextDialog("OK");
		TestUI.button(panel, "btnSave").doClick();
		assertEquals("The route already has a stop with this number: customer 1001 stop number 1. The stops are not saved.",
				message.get(10, TimeUnit.SECONDS));
		assertEquals(2, stored(2).getStopNumber());
		assertEquals("2", String.valueOf(grid().getValueAt(1, 0)), "the grid shows the stored stops again");

		// the ended stop 3, not shown, holds its number too
		TestUI.button(panel, "btnModify").doClick();
		// Number 3 belongs to an ended stop that the active filter hides, yet it still blocks the
		// save.
		grid().setValueAt(3, 1, 0);
		message = TestUI.answerNextDialog("OK");
		TestUI.button(panel, "btnSave").doClick();
		assertEquals("The route already has a stop with this number: customer 1002 stop number 3. The stops are not saved.",
				message.get(10, TimeUnit.SECONDS));
		assertEquals(2, stored(2).getStopNumber());
	}

	@Test
	void theDayOffersItsRoutesAndEndedStopsShowOnRequest() {
		choose(day, "MON");
		// Index 0 is the null entry for no route, followed by Monday's two routes.
		assertEquals(3, route.getItemCount(), "no route, 101 and 102");
		assertNull(route.getItemAt(0));
		choose(route, "101 Monday north");
		// The depot is read from the first text field that can't be edited and isn't empty.
		assertEquals("D1 - North depot", TestUI.find(panel, JTextField.class, f -> !f.isEditable() && !f.getText().isEmpty()).getText());
		assertEquals(2, grid().getRowCount());

		// Unticking only-active adds the ended stop as the third row.
		TestUI.find(panel, JABSCheckBox.class, c -> "cbOnlyActive".equals(c.getName())).doClick();
		assertEquals(3, grid().getRowCount());
		assertEquals("3|1002|City hospital|2 Kitchen|10:00|10:30", row(2));
	}
}
