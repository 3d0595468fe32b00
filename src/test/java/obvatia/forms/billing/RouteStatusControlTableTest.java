/*
 * Drives the route status control screen through its controls. Each test opens the screen from the
 * menu, selects one route run by its id and opens the marking form. It confirms that form, then
 * checks both the stored RouteControl and the grid. All windows are closed after each test, so the
 * next test starts from a fresh screen.
 */
package obvatia.forms.billing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvatia.TestUI;
import obvatia.bl.billing.RouteControl;
import obvatia.server.AppServer;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RouteStatusControlTableTest {

	private RouteStatusControlTable table;

	@BeforeEach
	void openScreen() throws Exception {
		TestUI.openFromMenu("menuRouteStatusControl");
		table = TestUI.findShowing(RouteStatusControlTable.class);
	}

	@AfterEach
	void closeWindows() throws Exception {
		TestUI.closeWindows(w -> true);
	}

	/**
	 * Turns the id into its model row and then into the view row, because the grid may be sorted
	 * while selection and getValueAt use view positions.
	 */
	private int row(long id) {
		return table.getTable().convertModelRowToViewRow(table.getTableModel().getIndexOf(id));
	}

	/**
	 * Selects the route run and opens the form that marks it.
	 */
	private MarkReadyForTransferToPDAForm openMarkForm(long id) {
		// Start and end are the same view row, so only that run is selected when the button is
		// clicked.
		table.getTable().setRowSelectionInterval(row(id), row(id));
		TestUI.button(table, "Mark ready for transfer to the PDA").doClick();
		return TestUI.findShowing(MarkReadyForTransferToPDAForm.class);
	}

	private static RouteControl stored(long id) {
		return AppServer.getInstance().getStore().get(id, RouteControl.class);
	}

	@Test
	void aPackedRouteOfTodayIsMarkedReadyForTransfer() {
		MarkReadyForTransferToPDAForm form = openMarkForm(12301);
		TestUI.button(form, "btnOK").doClick();
		assertFalse(form.isShowing());
		// Reads the run back from the server store, so the check covers what was saved and not
		// only what the form shows.
		assertTrue(stored(12301).isReadyForTransfer());
		// Column 7 is read at the run's current view row, because its position can change after
		// the update.
		assertEquals(true, table.getTable().getValueAt(row(12301), 7), "the grid shows the new status");
	}

	@Test
	void aRouteOnThePDAIsNotMarked() throws Exception {
		MarkReadyForTransferToPDAForm form = openMarkForm(12303);
		// Registered before the click, because the click raises the refusal. The future then
		// yields its text, waiting at most 10 seconds.
		CompletableFuture<String> message = TestUI.answerNextDialog("OK");
		TestUI.button(form, "btnOK").doClick();
		assertEquals("The route is on the PDA or has returned from it: it can't be marked ready for transfer.",
				message.get(10, TimeUnit.SECONDS));
		// After the refusal the stored run is still not ready for transfer, and its PocketPC
		// status is still 1.
		assertFalse(stored(12303).isReadyForTransfer());
		assertEquals(1, stored(12303).getPocketPCStatus());
	}
}
