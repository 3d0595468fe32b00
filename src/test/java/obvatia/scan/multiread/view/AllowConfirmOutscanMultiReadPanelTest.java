package obvatia.scan.multiread.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvatia.TestUI;
import obvatia.bl.scan.UniqueItem;
import obvatia.comm.NewRFIDReader;
import obvatia.forms.MainFrame;
import obvatia.server.AppServer;

import java.awt.Window;
import java.sql.Date;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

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

	@BeforeEach
	void openScreen() throws Exception {
		TestUI.openFromMenu("menuMultiReadOutscan");
		panel = TestUI.findShowing(AllowConfirmOutscanMultiReadPanel.class);
		assertNotNull(panel);
		reader = NewRFIDReader.getRunning();
		table = TestUI.find(panel, JTable.class, t -> true);
	}

	@AfterEach
	void closeScreens() {
		for (Window w : Window.getWindows()) {
			if (w != MainFrame.getInstance()) {
				w.dispose();
			}
		}
	}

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
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	private Object cell(int row, String column) {
		return table.getValueAt(row, table.getColumnModel().getColumnIndex(column));
	}

	private String label(String name) {
		return TestUI.find(panel, JLabel.class, l -> name.equals(l.getName())).getText();
	}

	@Test
	void tagsFedToTheReaderReachThePanelOnceEach() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
		});
		assertEquals("CONNECTED", label("lblConnectionStatus"));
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
		assertEquals(0, table.getRowCount(), "nothing is read while the link is down");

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

		Date today = new Date(System.currentTimeMillis());
		for (long id : new long[] { 15007, 15008 }) {
			assertEquals(today.toString(), AppServer.getInstance().getStore().get(id, UniqueItem.class).getOutscanDate().toString());
		}
		assertNull(AppServer.getInstance().getStore().get(15009, UniqueItem.class).getOutscanDate());
		assertEquals(0, table.getRowCount());
		assertEquals("2 items out-scanned", label("lblMessage"));

		read(epc(15007));
		assertEquals(1, table.getRowCount(), "after an assign the same tags are read again");
	}

	@Test
	void moreItemsThanThePackingQuantityAreRefused() throws Exception {
		read(epc(15001), epc(15002), epc(15003), epc(15004), epc(15005), epc(15006));
		assertEquals(-1L, cell(0, "Balance"));

		CompletableFuture<String> message = TestUI.answerNextDialog("OK");
		TestUI.button(panel, "btnAssign").doClick();
		assertEquals("More items are scanned than the packing quantity. The read is cancelled.", message.get(10, TimeUnit.SECONDS));
		assertEquals(0, table.getRowCount(), "the read is cancelled");
		for (long id = 15001; id <= 15006; id++) {
			assertNull(AppServer.getInstance().getStore().get(id, UniqueItem.class).getOutscanDate());
		}
	}
}
