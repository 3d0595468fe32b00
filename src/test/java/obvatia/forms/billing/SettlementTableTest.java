/*
 * Completes the settlement of route run 12304 from the settlement grid. It checks that one direct
 * invoice is made per debtor, that each invoice opens a matching AR transaction, and that the
 * invoices are written as report files. The export setting points to a new, empty folder during
 * the test and is restored in a finally block. The grid, the store and the export folder are each
 * polled until they reach the expected state.
 */
package obvatia.forms.billing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import obvatia.TestUI;
import obvatia.bl.billing.ARTransaction;
import obvatia.bl.billing.InvoiceHeader;
import obvatia.bl.billing.RouteControl;
import obvatia.proxy.ProxyAppServer;
import obvatia.server.AppServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SettlementTableTest {

	@AfterEach
	void closeWindows() throws Exception {
		TestUI.closeWindows(w -> true);
	}

	/**
	 * The rows of the direct invoices exported into the folder of the setting PDFEXPORTPATH.
	 */
	private static Set<String> exportedInvoices() throws IOException {
		// A TreeSet, so the comparison with Set.of below ignores the order in which files are
		// listed.
		Set<String> rows = new TreeSet<>();
		// File.listFiles returns null when the folder does not exist yet, and the null is read as
		// no files, so polling simply continues.
		File[] files = new File(ProxyAppServer.getInstance().getStringSettingValue("PDFEXPORTPATH")).listFiles();
		for (File f : files == null ? new File[0] : files) {
			String report = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
			// Only direct invoice reports of the Settlement form that have a Rows section are
			// counted, and any other file in the folder is skipped.
			if (report.startsWith("Report: DirectInvoice.rpt\nForm: Settlement\n") && report.contains("Rows:\n")) {
				// The offset 6 is the length of "Rows:\n". For example, "Rows:\nN 5001 64.0\n"
				// gives "N 5001 64.0" after the trim.
				rows.add(report.substring(report.indexOf("Rows:\n") + 6).trim());
			}
		}
		return rows;
	}

	@Test
	void completingTheSettlementInvoicesTheRouteDirectlyPerDebtorAndExportsTheInvoices() throws Exception {
		TestUI.openFromMenu("menuSettlement");
		SettlementTable table = TestUI.findShowing(SettlementTable.class);
		int row = table.getTable().convertModelRowToViewRow(table.getTableModel().getIndexOf(12304));
		table.getTable().setRowSelectionInterval(row, row);
		String exportPath = AppServer.getInstance().getSetting("PDFEXPORTPATH");
		// a fresh start: the export folder does not exist yet
		AppServer.getInstance().setSetting("PDFEXPORTPATH", exportPath + "/settlement-" + System.nanoTime());
		try {
			TestUI.button(table, "Complete settlement").doClick();
			// Waits first for the stored run to reach settlement status 3, then for its row to
			// leave the grid, shown by an index below 0.
			TestUI.waitUntil(() -> AppServer.getInstance().getStore().get(12304, RouteControl.class).getSettlementstatus() == 3);
			TestUI.waitUntil(() -> table.getTableModel().getIndexOf(12304) < 0);

			// The assertions below take the invoices in the order getAll returns them.
			List<InvoiceHeader> invoices = AppServer.getInstance().getStore().getAll(InvoiceHeader.class).stream()
					.filter(ih -> ih.getRouteControl() != null && ih.getRouteControl().getID() == 12304).collect(Collectors.toList());
			assertEquals(2, invoices.size(), "one invoice per debtor of the route's delivery notes");
			assertEquals(12001, invoices.get(0).getCustomer().getID(), "5002's delivery is billed to its debtor 5001");
			// 20 x 1.25 = 25.00, 10 x 2.40 = 24.00 and 5 x 3.00 = 15.00, which add up to 64.00.
			assertEquals(64.0, invoices.get(0).getAmount(), "20 x 1.25 + 10 x 2.40 + 5 x 3.00");
			assertEquals(12003, invoices.get(1).getCustomer().getID());
			assertEquals(18.0, invoices.get(1).getAmount());
			for (InvoiceHeader ih : invoices) {
				ARTransaction at = AppServer.getInstance().getStore().getAll(ARTransaction.class).stream()
						.filter(a -> a.getInvoiceHeader() != null && a.getInvoiceHeader().getID() == ih.getID()).findFirst().get();
				assertEquals(ih.getAmount(), at.getAmountOpen(), "the invoice opens on the debtor's account");
			}

			// Each row is the invoice number, the debtor's number and the amount. The debtor's
			// number is 5001 here, while the customer ID checked above is 12001.
			Set<String> expected = Set.of(invoices.get(0).getInvoiceNumber() + " 5001 64.0", invoices.get(1).getInvoiceNumber() + " 5003 18.0");
			TestUI.waitUntil(() -> {
				try {
					return exportedInvoices().equals(expected);
				} catch (IOException e) {
					// A read error counts as not yet matching, so waitUntil keeps polling.
					return false;
				}
			});
		} finally {
			AppServer.getInstance().setSetting("PDFEXPORTPATH", exportPath);
		}
	}
}
