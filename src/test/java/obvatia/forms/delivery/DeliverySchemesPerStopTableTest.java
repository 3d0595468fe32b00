/*
 * Opens a customer from the customer list and works on the route stops table of its form:
 * filtering on active stops, changing a stop's times, deleting stops through a chain of questions,
 * and moving a stop to another route. openCustomer selects the customer's row, opens the form and
 * keeps its stops table in a field that listed and select read. listed and select map each view
 * row to its model row and identify a stop by route number and stop number. Each outcome is
 * checked against the application server's store by route stop ID.
 */
package obvatia.forms.delivery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvatia.TestUI;
import obvatia.bl.customer.Day;
import obvatia.bl.delivery.DeliverySchemesPerStop;
import obvatia.bl.delivery.Route;
import obvatia.bl.delivery.RouteStop;
import obvatia.forms.customer.CustomerTable;
import obvatia.server.AppServer;
import obvatia.server.Store;

import java.sql.Date;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The route stops of a customer on the delivery tab of the customer form, opened from the customers' menu item.
 */
class DeliverySchemesPerStopTableTest {

	/**
	 * The store is read directly so the assertions see what was persisted, not only what the grid
	 * shows.
	 */
	private final Store store = AppServer.getInstance().getStore();
	private DeliverySchemesPerStopTable stops;

	@AfterEach
	void closeScreens() throws Exception {
		TestUI.closeWindows(w -> true);
	}

	/**
	 * Opens the customer in the customer form and finds its route stops.
	 */
	private void openCustomer(long number) throws Exception {
		TestUI.openFromMenu("menuCustomers");
		CustomerTable customers = TestUI.findShowing(CustomerTable.class);
		// The loop does not stop at a match: each row whose column 0 equals the number is selected
		// in turn, and btnModify then acts on the current selection.
		for (int row = 0; row < customers.getTable().getRowCount(); row++) {
			if (Long.valueOf(number).equals(customers.getTable().getValueAt(row, 0))) {
				customers.getTable().setRowSelectionInterval(row, row);
			}
		}
		TestUI.button(customers, "btnModify").doClick();
		stops = TestUI.find(TestUI.findShowing(CustomerTable.CustomerDialog.class), DeliverySchemesPerStopTable.class, t -> true);
	}

	private List<String> listed() {
		List<String> listed = new java.util.ArrayList<>();
		for (int row = 0; row < stops.getTable().getRowCount(); row++) {
			// convertViewRowToModelRow is needed because the view order may differ from the model
			// order; each model object is a DeliverySchemesPerStop.
			RouteStop rs = ((DeliverySchemesPerStop) stops.getTableModel().getObjectAt(stops.getTable().convertViewRowToModelRow(row))).getRouteStop();
			listed.add(rs.getRoute().getRouteNumber() + "/" + rs.getStopNumber());
		}
		return listed;
	}

	private void select(long route, int stop) {
		for (int row = 0; row < stops.getTable().getRowCount(); row++) {
			RouteStop rs = ((DeliverySchemesPerStop) stops.getTableModel().getObjectAt(stops.getTable().convertViewRowToModelRow(row))).getRouteStop();
			if (rs.getRoute().getRouteNumber() == route && rs.getStopNumber() == stop) {
				stops.getTable().setRowSelectionInterval(row, row);
				return;
			}
		}
		throw new AssertionError("stop " + stop + " of route " + route + " not listed");
	}

	@Test
	void theActiveStopsAreListedPerDayAndAStopIsModified() throws Exception {
		openCustomer(8001);
		assertTrue(listed().contains("302/1") && !listed().contains("301/2") && !listed().contains("401/2"),
				"only the stops driven today");
		// Column 0 holds a Day, and the first row's day must have ID 3, which the message calls
		// Wednesday.
		assertEquals(3, ((Day) stops.getTable().getValueAt(0, 0)).getID(), "Wednesday first");
		// The only-active checkbox is found as the first selected JCheckBox; one click shows the
		// ended and future stops, a second click restores the filter.
		JCheckBox onlyActive = TestUI.find(stops, JCheckBox.class, cb -> cb.isSelected());
		onlyActive.doClick();
		assertTrue(listed().containsAll(List.of("302/1", "301/2", "401/2")), "with the ended and the future stop");
		onlyActive.doClick();

		select(302, 1);
		TestUI.button(stops, "btnModify").doClick();
		JRouteStop form = TestUI.findShowing(JRouteStop.class);
		assertEquals("09:00", form.txtTimeFrom.getText());
		form.txtTimeFrom.setText("08:45");
		form.txtTimeTo.setText("09:15");
		// The save button sits on the route stop's parent data entry form, so the search for it
		// starts there.
		TestUI.button((java.awt.Container) form.getParentDataEntryForm(), "btnSave").doClick();
		// After editing stop 302/1, route stop 8002 must hold the new start time of 08:45.
		assertEquals(LocalTime.of(8, 45), store.get(8002, RouteStop.class).getTimeFrom());
		select(302, 1);
		// Reselecting the stop and reading its object checks that the table was reloaded with the
		// stored time.
		assertEquals(LocalTime.of(8, 45), ((DeliverySchemesPerStop) stops.getSelectedObject()).getRouteStop().getTimeFrom());
	}

	@Test
	void aStopIsDeletedOnlyAfterTheChecks() throws Exception {
		openCustomer(8002);
		select(401, 3);
		// The panes are answered in order, "Yes" to the first and "No" to the second; index 1 of
		// the result holds the second pane's text.
		CompletableFuture<List<String>> messages = TestUI.answerPanes(null, "Yes", null, "No");
		TestUI.button(stops, "btnDelete").doClick();
		assertTrue(messages.get(10, TimeUnit.SECONDS).get(1).contains("standards of this stop will be cleaned"));
		assertNotNull(store.get(8007, RouteStop.class), "not confirmed: kept");

		messages = TestUI.answerPanes(null, "Yes", null, "Yes");
		TestUI.button(stops, "btnDelete").doClick();
		messages.get(10, TimeUnit.SECONDS);
		// Confirming both questions deletes the stop's last scheme and then route stop 8007
		// itself, leaving one row.
		assertNull(store.get(8007, RouteStop.class), "its last scheme deleted, the stop goes");
		assertEquals(1, stops.getTable().getRowCount());
		// Windows are closed before opening the next customer so that findShowing finds the new
		// form.
		closeScreens();

		openCustomer(8001);
		select(401, 1);
		// The second pane is answered "OK" because here it tells why the stop is kept rather than
		// asking.
		messages = TestUI.answerPanes(null, "Yes", null, "OK");
		TestUI.button(stops, "btnDelete").doClick();
		assertTrue(messages.get(10, TimeUnit.SECONDS).get(1).contains("invoices or delivery notes are already attached"),
				"the future Thursday stop keeps the standards; an invoice is attached to the route");
		assertNotNull(store.get(8003, RouteStop.class));

		select(301, 1);
		messages = TestUI.answerPanes(null, "Yes", null, "OK");
		TestUI.button(stops, "btnDelete").doClick();
		assertTrue(messages.get(10, TimeUnit.SECONDS).get(1).contains("return route: 302 stop 1"),
				"another Wednesday stop: no standards cleaned, but the stop of the return route is told");
		// Stop 8001 is deleted, while the message names the stop of the return route, 302 stop 1.
		assertNull(store.get(8001, RouteStop.class));
	}

	@Test
	void aStopIsMovedToAnotherRouteOfTheDayOnce() throws Exception {
		openCustomer(8002);
		select(301, 3);
		// The move dialog is filled by a separate task started before the click, which polls up to
		// 200 times at 50 ms, about 10 seconds, until the dialog is showing.
		CompletableFuture<Void> move = CompletableFuture.runAsync(() -> {
			MoveStopDialog dialog = null;
			for (int i = 0; i < 200 && dialog == null; i++) {
				dialog = TestUI.findShowing(MoveStopDialog.class);
				sleep();
			}
			// If the dialog never showed, dialog is still null here, and the task fails, which
			// surfaces as an ExecutionException from move.get.
			dialog.cmbRoute.setSelectedItem(store.get(8002, Route.class));
			dialog.txtStopNumber.setValue(7);
			TestUI.button(dialog, "OK").doClick();
		});
		TestUI.button(stops, "Move stop").doClick();
		move.get(10, TimeUnit.SECONDS);

		RouteStop old = store.get(8006, RouteStop.class);
		// A move takes effect tomorrow: the old stop becomes inactive and the new one active on
		// the same date.
		Date tomorrow = Date.valueOf(LocalDate.now().plusDays(1));
		assertEquals(tomorrow, old.getInactiveDate());
		// The old stop points to its replacement through getMovedRouteStop, which is then reloaded
		// from the store by ID.
		RouteStop moved = store.get(old.getMovedRouteStop().getID(), RouteStop.class);
		assertEquals(302, moved.getRoute().getRouteNumber());
		assertEquals(7, moved.getStopNumber());
		assertEquals(tomorrow, moved.getActiveDate());
		// At least one stored scheme must refer to the new stop.
		assertTrue(store.getAll(DeliverySchemesPerStop.class).stream().anyMatch(d -> d.getRouteStop().getID() == moved.getID()));

		select(301, 3);
		CompletableFuture<String> message = TestUI.answerNextDialog("OK");
		TestUI.button(stops, "Move stop").doClick();
		// A second move of the same stop is refused with a message naming where it already went.
		assertTrue(message.get(10, TimeUnit.SECONDS).contains("already been moved to stop 7 of route 302"));
		// Exactly one stop of customer 8002 may carry a moved-to link.
		assertEquals(1, store.getAll(RouteStop.class).stream().filter(rs -> rs.getMovedRouteStop() != null
				&& rs.getCustomer().getID() == 8002).count(), "moved once only");
	}

	private static void sleep() {
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			// The interrupt flag is restored rather than lost, so the polling loop just continues
			// with its next attempt.
			Thread.currentThread().interrupt();
		}
	}
}
