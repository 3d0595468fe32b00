/*
 * Opens the pick list status screen and drives its search filters, the buttons of its grid and the
 * forms they open, checking the results against the pick lists in the application server's store.
 * listed collects the column 0 IDs in grid order, select finds an ID's row and selects it, and
 * button finds a grid button by its text. Statuses are compared as code strings: the assertion
 * messages call "20" in progress and "30" completed, and "90" is shown as Cancelled. printed
 * compares the report folder before and after printing to find the new report file.
 */
package obvatia.forms.garment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvatia.TestUI;
import obvatia.bl.garment.PickList;
import obvatia.bl.garment.StockRoom;
import obvatia.forms.scan.PickingScanDialog;
import obvatia.server.AppServer;
import obvatia.swing.ABSPrintGrid;
import obvatia.swing.JABSTable;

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

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class JPickListStatusControlTest {

	private JPickListStatusControl screen;
	private PickListStatusControlTable table;

	@BeforeEach
	void openScreen() throws Exception {
		TestUI.openFromMenu("menuPickListStatusControl");
		screen = TestUI.findShowing(JPickListStatusControl.class);
		table = TestUI.find(screen, PickListStatusControlTable.class, t -> true);
	}

	@AfterEach
	void closeScreens() throws Exception {
		TestUI.closeWindows(w -> true);
	}

	private List<Long> listed() {
		List<Long> ids = new ArrayList<>();
		for (int row = 0; row < table.getTable().getRowCount(); row++) {
			// Column 0 must hold Long values for the cast and for the later indexOf lookups with
			// long IDs.
			ids.add((Long) table.getTable().getValueAt(row, 0));
		}
		return ids;
	}

	private int select(long id) {
		// indexOf gives -1 for an unlisted ID, and selecting row -1 then throws an
		// IllegalArgumentException.
		int row = listed().indexOf(id);
		table.getTable().setRowSelectionInterval(row, row);
		return row;
	}

	private AbstractButton button(String text) {
		return TestUI.button(table, text);
	}

	private void search() {
		TestUI.button(screen, "btnSearch").doClick();
	}

	private static String status(long id) {
		return AppServer.getInstance().getStore().get(id, PickList.class).getStatus().getCode();
	}

	@Test
	void searchTheListsOfAPeriodStockRoomAndArea() throws Exception {
		// Moving the start date back four days widens the search to four lists.
		screen.txtDateFrom.setDate(Date.valueOf(LocalDate.now().minusDays(4)));
		search();
		assertEquals(Arrays.asList(11101L, 11102L, 11103L, 11108L), listed());

		// Stock room 11002 narrows the result to the single list 11103.
		screen.cmbStockroom.setSelectedItem(AppServer.getInstance().getStore().get(11002, StockRoom.class));
		search();
		assertEquals(Arrays.asList(11103L), listed());

		screen.cmbStockroom.setSelectedItem(AppServer.getInstance().getStore().get(11001, StockRoom.class));
		// Choosing stock room 11001 refills the area combo with an empty entry, A and B.
		assertEquals(3, screen.cmbArea.getItemCount(), "no area, A and B");
		screen.cmbArea.setSelectedItem("B");
		search();
		assertEquals(Arrays.asList(11102L, 11108L), listed());
		// Selecting value 1 of rbAll adds list 11105 to the same search.
		screen.rbAll.setSelectedValue(1);
		search();
		assertEquals(Arrays.asList(11102L, 11105L, 11108L), listed());

		screen.rbAll.setSelectedValue(2);
		// The end date, five days ago, lies before the start date, four days ago, so the search is
		// refused and the grid keeps its rows.
		screen.txtDateTo.setDate(Date.valueOf(LocalDate.now().minusDays(5)));
		CompletableFuture<String> message = TestUI.answerNextDialog("OK");
		search();
		assertEquals("The period ends before it starts.", message.get(10, TimeUnit.SECONDS));
		assertEquals(Arrays.asList(11102L, 11105L, 11108L), listed(), "the grid keeps the last search");
	}

	@Test
	void eachStockRoomIsOfferedOnce() throws Exception {
		List<String> rooms = new ArrayList<>();
		int linen = -1;
		for (int i = 0; i < screen.cmbStockroom.getItemCount(); i++) {
			if (screen.cmbStockroom.getItemAt(i) instanceof StockRoom) {
				rooms.add(((StockRoom) screen.cmbStockroom.getItemAt(i)).getCode());
				// linen takes the index i at which "LIN" first joins the list and keeps it from
				// then on.
				linen = linen < 0 && rooms.contains("LIN") ? i : linen;
			}
		}
		// The three codes must each appear once, in this order.
		assertEquals(Arrays.asList("GARM", "LIN", "REP"), rooms);
		screen.cmbStockroom.setSelectedIndex(linen);
		screen.txtDateFrom.setDate(Date.valueOf(LocalDate.now().minusDays(4)));
		search();
		assertEquals(Arrays.asList(11103L), listed());
	}

	@Test
	void cancelANewListAndCompleteOneInProgress() throws Exception {
		int row = select(11101);
		CompletableFuture<String> message = TestUI.answerNextDialog("Yes");
		// The same button cancels a new list and completes one in progress, and the question's
		// text tells which will happen.
		button("Cancel / complete").doClick();
		assertEquals("Are you sure you want to cancel this pick list?", message.get(10, TimeUnit.SECONDS));
		assertEquals("90", status(11101));
		assertEquals("Cancelled", table.getTable().getValueAt(row, 2));

		row = select(11103);
		message = TestUI.answerNextDialog("Yes");
		button("Cancel / complete").doClick();
		assertEquals("Are you sure you want to complete this pick list?", message.get(10, TimeUnit.SECONDS));
		assertEquals("30", status(11103));
		assertEquals("Picking completed", table.getTable().getValueAt(row, 2));
	}

	@Test
	void aListOnAMobileDeviceIsNeitherCancelledNorCompleted() throws Exception {
		select(11102);
		// Both buttons are disabled for a list being worked on a mobile device.
		assertFalse(button("Confirm picked items").isEnabled());
		assertFalse(button("Scan picking").isEnabled());
		CompletableFuture<String> message = TestUI.answerNextDialog("OK");
		button("Cancel / complete").doClick();
		assertEquals("The pick list is being processed on the mobile device PDA01. It can be neither cancelled nor completed.",
				message.get(10, TimeUnit.SECONDS));
		assertEquals("20", status(11102));
	}

	@Test
	void confirmThePickedItems() throws Exception {
		select(11108);
		button("Confirm picked items").doClick();
		JConfirmPicking form = TestUI.findShowing(JConfirmPicking.class);
		JABSTable lines = TestUI.find(form, JABSTable.class, t -> true);
		AbstractButton confirm = TestUI.button(form, "btnConfirmPicking");
		// Row 0, column 4 is set to 4, more than the quantity to pick of JKT M, so confirming is
		// refused and the stored picked quantity stays 0.
		lines.setValueAt(4, 0, 4);
		CompletableFuture<String> message = TestUI.answerNextDialog("OK");
		confirm.doClick();
		assertEquals("The picked quantity must lie between 0 and the quantity to pick: JKT M", message.get(10, TimeUnit.SECONDS));
		assertEquals(0, AppServer.getInstance().getStore().get(11108, PickList.class).getLines().get(0).getPickedQuantity());

		lines.setValueAt(3, 0, 4);
		// Rows 0 and 1 get 3 and 1; the list stays in progress because a line is short, and column
		// 10 shows 4.
		lines.setValueAt(1, 1, 4);
		confirm.doClick();
		assertFalse(form.isShowing(), "the dialog closes");
		assertEquals("20", status(11108), "picking in progress while a line is not picked in full");
		int row = listed().indexOf(11108L);
		assertEquals(4, table.getTable().getValueAt(row, 10));

		select(11108);
		button("Confirm picked items").doClick();
		form = TestUI.findShowing(JConfirmPicking.class);
		// Row 1 is raised to 4 in a new confirm form, which leaves no line short and completes the
		// list.
		TestUI.find(form, JABSTable.class, t -> true).setValueAt(4, 1, 4);
		TestUI.button(form, "btnConfirmPicking").doClick();
		assertEquals("30", status(11108), "picking completed once every line is picked");
	}

	@Test
	void viewAPickList() {
		select(11103);
		button("View").doClick();
		JPickList form = TestUI.findShowing(JPickList.class);
		// Fields are found by component name rather than by position in the form.
		assertEquals("Route based", TestUI.find(form, JTextField.class, f -> "txtType".equals(f.getName())).getText());
		assertEquals("101 Monday north", TestUI.find(form, JTextField.class, f -> "txtRoute".equals(f.getName())).getText());
		JABSTable lines = TestUI.find(form, JABSTable.class, t -> true);
		assertEquals("TWL", lines.getValueAt(0, 0));
		assertEquals(40, lines.getValueAt(0, 3));
	}

	@Test
	void scanningWithoutAScannerTellsTheUserSo() {
		select(11109);
		button("Scan picking").doClick();
		PickingScanDialog dialog = TestUI.findShowing(PickingScanDialog.class);
		// Without a configured scanner the dialog shows this label and disables the ID code field.
		assertEquals("No scanner is configured on this workstation: the items can't be scanned.",
				TestUI.find(dialog, JLabel.class, l -> "lblScanner".equals(l.getName())).getText());
		assertFalse(TestUI.find(dialog, JTextField.class, f -> "txtIDCode".equals(f.getName())).isEnabled());
	}

	@Test
	void printThePickListReport() throws Exception {
		select(11104);
		String report = printed("OptimizedPickList_");
		// The report must start with its report file name, the form and its parameters; the report
		// text itself is the failure message.
		assertTrue(report.startsWith("Report: OptimizedPickList.rpt\nForm: PickListStatusControl\n"
				+ "{?PARAM_PRINTWORKORDERPICKLIST}=true\n{?PARAM_LANGUAGECODE}=EN\n"), report);
		assertTrue(report.endsWith("{?PARAM_PLANT}=Main plant\nRows:\n11104\n"), report);

		screen.rbAll.setSelectedValue(1);
		search();
		select(11105);
		report = printed("UniqueStockroomItemPickList_");
		assertTrue(report.contains("{?PARAM_SHOW_AREA}=True\n"), report);
		// List 11105, listed once value 1 of rbAll is selected, is printed with 5002 as its only
		// row.
		assertTrue(report.endsWith("Rows:\n5002\n"), "a manual list is printed for its work order: " + report);
	}

	/**
	 * Prints the selected pick list and reads the report file the printing wrote.
	 */
	private String printed(String prefix) throws Exception {
		// The folder is listed before printing so that only files created by this print are
		// considered.
		File folder = new File(ABSPrintGrid.getPathReports());
		List<String> before = Arrays.asList(folder.list());
		button("Print pick list").doClick();
		// The first new file with the prefix is returned; the order of listFiles is not defined,
		// so more than one match would make the choice arbitrary.
		for (File f : folder.listFiles()) {
			if (f.getName().startsWith(prefix) && !before.contains(f.getName())) {
				return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
			}
		}
		throw new AssertionError("no report " + prefix + " printed");
	}
}
