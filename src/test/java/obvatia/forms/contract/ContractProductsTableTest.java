/*
 * Tests the price histories of contract products. Before each test, contract 9010 is selected, and
 * each test opens a product row in JContractProduct. From there it opens the modal
 * GenericPriceTable for wash or sales prices. The dialog is opened from the event thread and found
 * by polling with waitFor, and refusals are caught by answering the message dialog that a save
 * raises. The tests cover a new wash price with its net price, invalid rows, the volume-1 rule for
 * sales prices, and moving on to the next product after the dialog is closed.
 */
package obvatia.forms.contract;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvatia.TestUI;
import obvatia.bl.contract.Contract;
import obvatia.bl.customer.CustomerWashPrice;
import obvatia.forms.customer.JGenericPriceField;
import obvatia.server.AppServer;
import obvatia.swing.JABSComboBox;

import java.sql.Date;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Supplier;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ContractProductsTableTest {

	private ContractProductsTable table;

	@BeforeEach
	void openScreen() throws Exception {
		TestUI.openFromMenu("menuContractProductPrices");
		table = TestUI.findShowing(ContractProductsTable.class);
		TestUI.find(table, JABSComboBox.class, c -> "cmbContract".equals(c.getName()))
				.setSelectedItem(AppServer.getInstance().getStore().get(9010, Contract.class));
	}

	@AfterEach
	void closeScreens() throws Exception {
		TestUI.closeWindows(w -> true);
	}

	/**
	 * Polls up to 100 times at 50 ms intervals, about 5 seconds. A result counts once it is
	 * non-null and not Boolean.FALSE, so a supplier may return either a found component or a
	 * condition. When time runs out it throws an AssertionError.
	 */
	static <T> T waitFor(Supplier<T> found) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			T t = found.get();
			if (t != null && !Boolean.FALSE.equals(t)) {
				return t;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("not found");
	}

	private JContractProduct open(String productCode) {
		// Selects each row whose first column starts with the code, so when several rows match,
		// the last one stays selected.
		for (int row = 0; row < table.getTable().getRowCount(); row++) {
			if (String.valueOf(table.getTable().getValueAt(row, 0)).startsWith(productCode)) {
				table.getTable().setRowSelectionInterval(row, row);
			}
		}
		TestUI.button(table, "btnModify").doClick();
		return TestUI.findShowing(JContractProduct.class);
	}

	/**
	 * Opens the modal price dialog of the field from the event thread.
	 */
	private GenericPriceTable openPrices(JContractProduct form, String buttonName) throws InterruptedException {
		// Queued with invokeLater, because showing a modal dialog blocks the thread that shows it
		// until the dialog closes. The test thread therefore stays free to find it.
		SwingUtilities.invokeLater(TestUI.button(form, buttonName)::doClick);
		return waitFor(() -> TestUI.findShowing(GenericPriceTable.class));
	}

	private static String saveRefused(GenericPriceTable prices) throws Exception {
		// Registered before the save click, because the click raises the refusal; the text is
		// awaited for at most 10 seconds.
		CompletableFuture<String> message = TestUI.answerNextDialog("OK");
		TestUI.button(prices, "btnSave").doClick();
		return message.get(10, TimeUnit.SECONDS);
	}

	@Test
	void aNewWashPriceFromTodayIsShownWithItsNetPrice() throws Exception {
		JContractProduct form = open("JACKET");
		// The price field of type 1, which shows the current wash price.
		JGenericPriceField wash = TestUI.find(form, JGenericPriceField.class, f -> f.getType() == 1);
		JTextField net = TestUI.find(form, JTextField.class, f -> "netPrice1".equals(f.getName()));
		assertEquals("0.85", wash.getText());

		GenericPriceTable prices = openPrices(form, "PRICE_WASH");
		assertEquals(1, prices.getTableModel().getRowCount());
		// The add leaves a cell editor open on the new row. Cancelling it stops a later editor
		// commit from overwriting the value set straight into the model.
		TestUI.button(prices, "btnAdd").doClick();
		prices.getTable().getCellEditor().cancelCellEditing();
		// Sets column 1, the price, of the new row 1. Column 0 holds the start date.
		prices.getTableModel().setValueAt(1.0, 1, 1);
		TestUI.button(prices, "btnSave").doClick();
		// A successful save closes the dialog.
		waitFor(() -> !prices.isShowing());

		assertEquals("1.00", wash.getText(), "the price valid today");
		// With the 10 % discount, 1.00 x 0.90 gives 0.90. After the discount is changed to 50,
		// 1.00 x 0.50 gives 0.50.
		assertEquals("0.90", net.getText(), "less the 10 % discount");
		assertTrue(AppServer.getInstance().getStore().getAll(CustomerWashPrice.class).stream()
				.anyMatch(p -> p.getProductListPerCustomer().getID() == 9020 && p.getPrice() == 1.0));

		TestUI.find(form, JTextField.class, f -> "DISCOUNT_1".equals(f.getName())).setText("50");
		assertEquals("0.50", net.getText(), "the net price follows the discount as it is typed");
	}

	@Test
	void aNegativePriceAndTwoPricesOnOneDayAreRefused() throws Exception {
		// For this product the added row is row 0, which the following steps edit.
		GenericPriceTable prices = openPrices(open("TROUSERS"), "PRICE_WASH");
		TestUI.button(prices, "btnAdd").doClick();
		prices.getTable().getCellEditor().cancelCellEditing();
		prices.getTableModel().setValueAt(-1.0, 0, 1);
		assertEquals("The price should be zero or more.", saveRefused(prices));

		prices.getTableModel().setValueAt(2.0, 0, 1);
		TestUI.button(prices, "btnAdd").doClick();
		prices.getTable().getCellEditor().cancelCellEditing();
		// A second row at a different price gets the same start date as row 0, so the save is
		// refused.
		prices.getTableModel().setValueAt(3.0, 1, 1);
		prices.getTableModel().setValueAt(Date.valueOf("2024-01-01"), 1, 0);
		assertTrue(saveRefused(prices).startsWith("This row starts on the same date as row"));

		// Clearing the second row's start date makes the save fail on the missing date instead.
		prices.getTableModel().setValueAt(null, 1, 0);
		assertTrue(saveRefused(prices).endsWith("Start date"), "a start date is needed");

		TestUI.button(prices, "btnCancel").doClick();
		// After the cancel, product list 9021 has no stored wash price.
		assertTrue(AppServer.getInstance().getStore().getAll(CustomerWashPrice.class).stream()
				.noneMatch(p -> p.getProductListPerCustomer().getID() == 9021), "nothing was saved");
	}

	@Test
	void salesPricesNeedAPriceForVolume1() throws Exception {
		GenericPriceTable prices = openPrices(open("JACKET"), "PRICE_SALES");
		// Sets the volume in column 9 of row 0 to 2, so the save finds no price for volume 1.
		prices.getTableModel().setValueAt(2, 0, 9);
		assertEquals("There must be a price for volume 1.", saveRefused(prices));
		TestUI.button(prices, "btnCancel").doClick();
	}

	@Test
	void afterAPriceHistoryTheNextProductOpens() throws Exception {
		JContractProduct form = open("JACKET");
		GenericPriceTable prices = openPrices(form, "PRICE_WASH");
		TestUI.button(prices, "btnCancel").doClick();
		waitFor(() -> !prices.isShowing());
		long first = form.getCurrentObject().getID();
		// Next is clicked from a separate thread with invokeAndWait, so the test thread can give
		// up after 10 seconds. If an error dialog blocks the event thread, the get times out. The
		// dialog is then answered and its text kept.
		CompletableFuture<Void> next = CompletableFuture.runAsync(() -> {
			try {
				// The Next button is looked up on the window that contains the form, not on the
				// form itself.
				SwingUtilities.invokeAndWait(TestUI.button(SwingUtilities.getWindowAncestor(form), "btnNext")::doClick);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		String error = null;
		try {
			next.get(10, TimeUnit.SECONDS);
		} catch (TimeoutException e) {
			error = TestUI.answerNextDialog("OK").get();
		}
		assertNull(error);
		// The current object's ID changes only if moving to the next product succeeded.
		assertTrue(form.getCurrentObject().getID() != first, "no error stops the next product");
	}
}
