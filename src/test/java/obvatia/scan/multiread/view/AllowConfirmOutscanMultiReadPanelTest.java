/*
 * Drives the multi-read out-scan panels end to end: each test opens a screen from the menu, feeds
 * tag codes to the running reader, lets the Swing event queue drain, then checks the panel's
 * table, labels, dialogs and the store. Every test starts from the free delivery-note screen and
 * ends with all windows closed, and some reopen another menu screen first. Tests that change
 * stored items or notes either rely on the store's starting data or put it back in a finally
 * block. Dialogs opened by a button are handled from the test thread while the event thread runs
 * the click.
 */
package obvatia.scan.multiread.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvatia.TestUI;
import obvatia.bl.delivery.PackingNote;
import obvatia.bl.delivery.PackingNoteLine;
import obvatia.bl.scan.UniqueItem;
import obvatia.comm.NewRFIDReader;
import obvatia.forms.delivery.DeliveryNoteLinesTable;
import obvatia.forms.delivery.DeliveryNoteTable;
import obvatia.forms.delivery.JDeliveryNote;
import obvatia.forms.scan.CompletnessCheckDialog;
import obvatia.forms.scan.OutscanMakeDeliveryNoteForm;
import obvatia.server.AppServer;
import obvatia.server.Store;

import java.awt.Window;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AllowConfirmOutscanMultiReadPanelTest {

	private AllowConfirmOutscanMultiReadPanel panel;
	private NewRFIDReader reader;
	private JTable table;

	/**
	 * Opens the free-standing delivery-note screen (pool items), or the screen of the menu item given.
	 */
	@BeforeEach
	void openScreen() throws Exception {
		open("menuMultiReadDeliveryNote");
	}

	private void open(String menuItem) throws Exception {
		// Windows left from the before-each opening are closed first, so findShowing can only see
		// the screen opened here.
		closeScreens();
		TestUI.openFromMenu(menuItem);
		panel = TestUI.findShowing(AllowConfirmOutscanMultiReadPanel.class);
		assertNotNull(panel);
		reader = NewRFIDReader.getRunning();
		table = TestUI.find(panel, JTable.class, t -> true);
	}

	@AfterEach
	void closeScreens() throws Exception {
		TestUI.closeWindows(w -> true);
	}

	/**
	 * The code is "3034" followed by the item ID as 20 upper-case hex digits; for 15010 (hex 3AA2)
	 * it gives "3034" then sixteen zeros and "3AA2", 24 characters in all.
	 */
	private static String epc(long itemID) {
		return String.format("3034%020X", itemID);
	}

	/**
	 * Feeds the tags to the reader and waits until the panel has validated them.
	 */
	private void read(String... tags) throws Exception {
		for (String tag : tags) {
			reader.simulateTag(tag);
		}
		// An empty task run with invokeAndWait returns only after every event queued before it has
		// run, so the panel's updates from the tags are in place when this returns; called with no
		// tags it just drains the queue.
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	private Object cell(int row, String column) {
		// Looks up the column by its header rather than by position, so a reordered table still
		// reads the right cell.
		return table.getValueAt(row, table.getColumnModel().getColumnIndex(column));
	}

	private String label(String name) {
		return TestUI.find(panel, JLabel.class, l -> name.equals(l.getName())).getText();
	}

	@Test
	void tagsFedToTheReaderReachThePanelOnceEach() throws Exception {
		// Drains the queue before the status label is read, so it reflects the connect that
		// happened while the screen opened.
		SwingUtilities.invokeAndWait(() -> {
		});
		assertEquals("CONNECTED", label("lblConnectionStatus"));
		// Each of the three jackets is fed twice but counts once (Scanned 3). The assertions below
		// show that "30 34" and "3034ABCD" add no row, and the unrelated tag 14999 lands in its
		// own row.
		read(epc(15010), epc(15011), epc(15010), epc(15012), epc(15011), epc(15012), "30 34", "3034ABCD", epc(14999));

		assertEquals(2, table.getRowCount(), "the jackets of one department in one row, the unknown tag in another");
		assertEquals("JACKET M", cell(0, "Product"));
		assertEquals("1002 City hospital", cell(0, "Customer"));
		assertEquals("1 Surgery", cell(0, "Department"));
		assertEquals(3L, cell(0, "Scanned"));
		assertEquals(7L, cell(0, "Balance"));
		assertEquals(epc(14999), cell(1, "Product"));
		assertEquals("Unknown tag", cell(1, "Status"));
		assertEquals(0L, cell(1, "Balance"));
	}

	@Test
	void aLostLinkReconnects() throws Exception {
		reader.simulateLinkLoss();
		read(epc(15013));
		// While the link is down the reader drops every tag, so the panel sees nothing.
		assertEquals(0, table.getRowCount(), "nothing is read while the link is down");

		// Polls every 100 ms for up to 15 seconds for the reconnect, then asserts it did happen,
		// so a slow reconnect fails the test instead of hanging it.
		long end = System.currentTimeMillis() + 15000;
		while (!reader.isReaderConnected() && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		assertTrue(reader.isReaderConnected());
		read(epc(15013));
		assertEquals("CONNECTED", label("lblConnectionStatus"));
		assertEquals(1, table.getRowCount());
		assertEquals("JACKET L", cell(0, "Product"));
	}

	@Test
	void assignRecordsTheOutscanOfTheApprovedItems() throws Exception {
		read(epc(15007), epc(15008), epc(14998));
		TestUI.button(panel, "btnAssign").doClick();

		// java.sql.Date prints only year, month and day, so comparing toString values checks the
		// day and ignores the time.
		Date today = new Date(System.currentTimeMillis());
		for (long id : new long[] { 15007, 15008 }) {
			assertEquals(today.toString(), AppServer.getInstance().getStore().get(id, UniqueItem.class).getOutscanDate().toString());
		}
		// Item 15009 was never read, so it must keep no out-scan date.
		assertNull(AppServer.getInstance().getStore().get(15009, UniqueItem.class).getOutscanDate());
		assertEquals(0, table.getRowCount());
		assertEquals("2 items out-scanned", label("lblMessage"));

		// A tag read before the assign still counts as read afresh and shows up as a new row.
		read(epc(15007));
		assertEquals(1, table.getRowCount(), "after an assign the same tags are read again");
	}

	@Test
	void moreItemsThanThePackingQuantityAreRefused() throws Exception {
		read(epc(15001), epc(15002), epc(15003), epc(15004), epc(15005), epc(15006));
		// Six items against the packing quantity leave a balance of -1.
		assertEquals(-1L, cell(0, "Balance"));

		// The answer is set up before the click, because the message dialog opens during it.
		CompletableFuture<String> message = TestUI.answerNextDialog("OK");
		TestUI.button(panel, "btnAssign").doClick();
		assertEquals("More items are scanned than the packing quantity. The read is cancelled.", message.get(10, TimeUnit.SECONDS));
		assertEquals(0, table.getRowCount(), "the read is cancelled");
		for (long id = 15001; id <= 15006; id++) {
			assertNull(AppServer.getInstance().getStore().get(id, UniqueItem.class).getOutscanDate());
		}
	}

	/**
	 * Presses the button of the panel on the event thread, as the user does, and waits for its modal dialog.
	 */
	private <D extends Window> D pressFor(String button, Class<D> dialogType) throws Exception {
		// The button's modal dialog would block the calling thread, so the click is queued to the
		// event thread and the test thread polls until the dialog shows.
		SwingUtilities.invokeLater(TestUI.button(panel, button)::doClick);
		TestUI.waitUntil(() -> TestUI.findShowing(dialogType) != null);
		return TestUI.findShowing(dialogType);
	}

	@Test
	void theOutscanMakesADeliveryNoteThatDeliveryNotesListsAndOpens() throws Exception {
		Store store = AppServer.getInstance().getStore();
		// Note IDs taken before the test tell the new note apart afterwards, and let the finally
		// block remove only what this test made.
		List<Long> before = store.getAll(PackingNote.class).stream().map(PackingNote::getID).collect(Collectors.toList());
		try {
			open("menuMultiReadOutscan");
			read(epc(15010), epc(15011), epc(15012));
			OutscanMakeDeliveryNoteForm form = pressFor("Delivery note", OutscanMakeDeliveryNoteForm.class);
			CompletableFuture<String> made = TestUI.answerNextDialog("OK");
			SwingUtilities.invokeLater(TestUI.button(form, "Make delivery note")::doClick);
			TestUI.waitUntil(() -> !form.isShowing());
			PackingNote note = store.getAll(PackingNote.class).stream().filter(pn -> !before.contains(pn.getID())).findFirst().get();
			assertEquals("Delivery note " + note.getNoteNumber() + " is made.", made.get(10, TimeUnit.SECONDS));
			UniqueItem jacket = store.get(15010, UniqueItem.class);
			assertEquals(jacket.getCustomer().getID(), note.getDistributionPoint().getCustomer().getID());
			assertEquals(note.getID(), jacket.getPackingNote().getID());

			TestUI.openFromMenu("menuDeliveryNotes");
			DeliveryNoteTable list = TestUI.findShowing(DeliveryNoteTable.class);
			int row = 0;
			// Walks the list's rows until column 0 holds the note number as a Long; if the note is
			// missing, the walk runs past the last row and getValueAt throws.
			while (!Long.valueOf(note.getNoteNumber()).equals(list.getTable().getValueAt(row, 0))) {
				row++;
			}
			assertEquals("Open", list.getTable().getValueAt(row, 4));
			list.getTable().setRowSelectionInterval(row, row);
			TestUI.button(list, "btnModify").doClick();
			// JDeliveryNote is the window the Modify button opens.
			JTable lines = TestUI.find(TestUI.findShowing(JDeliveryNote.class), DeliveryNoteLinesTable.class, t -> true).getTable();
			assertEquals(1, lines.getRowCount());
			// Model columns 1 and 5 are mapped to view positions, so moved columns still give the
			// product and the quantity, here one line of 3 jackets.
			assertEquals("JACKET", lines.getValueAt(0, lines.convertColumnIndexToView(1)));
			assertEquals(3, lines.getValueAt(0, lines.convertColumnIndexToView(5)));
		} finally {
			// Lines are removed before their note, then the three jackets lose their out-scan date
			// and note, so later tests see them as not yet sent.
			for (PackingNote pn : store.getAll(PackingNote.class)) {
				if (!before.contains(pn.getID())) {
					store.getAll(PackingNoteLine.class).stream().filter(pnl -> pnl.getPackingNote().getID() == pn.getID())
							.forEach(pnl -> store.remove(pnl.getID(), PackingNoteLine.class));
					store.remove(pn.getID(), PackingNote.class);
				}
			}
			for (long id = 15010; id <= 15012; id++) {
				UniqueItem item = store.get(id, UniqueItem.class);
				item.setOutscanDate(null);
				item.setPackingNote(null);
				store.put(item);
			}
		}
	}

	@Test
	void theCompletenessCheckShowsTheReadAgainstTheDepartment() throws Exception {
		open("menuMultiReadOutscan");
		read(epc(15010), epc(15011), epc(15012));
		CompletnessCheckDialog check = pressFor("Completeness check", CompletnessCheckDialog.class);
		JTable items = TestUI.find(check, JTable.class, t -> true);
		List<String> read = new ArrayList<>();
		for (int row = 0; row < items.getRowCount(); row++) {
			// Column 3 reads "Yes" for items that were read; their column-0 IDs are gathered, then
			// the summary label's text is added as the fourth entry.
			if ("Yes".equals(items.getValueAt(row, 3))) {
				read.add((String) items.getValueAt(row, 0));
			}
		}
		read.add(TestUI.find(check, JLabel.class, l -> l.getText().contains("read")).getText());
		assertEquals(List.of("15010", "15011", "15012"), read.subList(0, 3));
		assertTrue(read.get(3).startsWith("3 read, 0 out-scanned of "), read.get(3));
	}

	@Test
	void readAllInTheReadersWindowReadsEveryTaggedItem() throws Exception {
		open("menuMultiReadOutscan");
		TestUI.waitUntil(() -> readerWindow() != null);
		TestUI.button(readerWindow(), "Read all").doClick();
		// No tags are passed: this only drains the event queue after Read all has fed every listed
		// tag.
		read();
		// Every item in the store that has an EPC must give exactly one row.
		assertEquals(AppServer.getInstance().getStore().getAll(UniqueItem.class).stream().filter(i -> i.getEpc() != null).count(),
				table.getRowCount());
	}

	private static JFrame readerWindow() {
		// The reader's window is a showing JFrame whose title starts with "RFID reader"; null
		// until it has opened.
		return Arrays.stream(Window.getWindows()).filter(w -> w.isShowing() && w instanceof JFrame
				&& ((JFrame) w).getTitle().startsWith("RFID reader")).map(w -> (JFrame) w).findFirst().orElse(null);
	}
}
