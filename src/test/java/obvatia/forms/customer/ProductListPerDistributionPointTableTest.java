/*
 * Drives the distribution-point products screen through its UI and checks that rental and on-site
 * inventory adjustments change both the stored records and the quantities shown. Before each test
 * the screen is opened from the menu and the first row is selected, and after each test every
 * window is closed. Quantities are read from the first row's model column 3 (rental) and column 4
 * (on-site inventory), then compared after adjustments are added through the dialogs.
 */
package obvatia.forms.customer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import obvatia.TestUI;
import obvatia.bl.customer.RentalQuantityAdjustment;
import obvatia.server.AppServer;
import obvatia.util.ABSDateUtils;

import java.awt.Container;
import java.awt.event.WindowEvent;
import java.sql.Date;

import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ProductListPerDistributionPointTableTest {

	private ProductListPerDistributionPointTable table;

	@BeforeEach
	void openScreen() throws Exception {
		TestUI.openFromMenu("menuDistributionPointProducts");
		table = TestUI.findShowing(ProductListPerDistributionPointTable.class);
		// The modify and inventory buttons act on the selected row, and stored() counts only
		// product 9110, so the tests rely on that product being the first row.
		table.getTable().setRowSelectionInterval(0, 0);
	}

	@AfterEach
	void closeScreens() throws Exception {
		// The predicate accepts every window, so a failed test leaves no dialog open for the next
		// one.
		TestUI.closeWindows(w -> true);
	}

	/**
	 * Adds an adjustment of today through the table of adjustments.
	 */
	private static void addAdjustment(Container adjustments, String quantity) {
		TestUI.button(TestUI.find(adjustments, RentalQuantityAdjustmentTable.class, t -> true), "btnAdd").doClick();
		RentalQuantityAdjustmentDialog dialog = TestUI.findShowing(RentalQuantityAdjustmentDialog.class);
		// The date is typed in the application's default date format so that the field parses it
		// as today.
		TestUI.find(dialog, JTextField.class, f -> "dfDate".equals(f.getName()))
				.setText(ABSDateUtils.getDefaultDateFormat().format(new Date(System.currentTimeMillis())));
		TestUI.find(dialog, JTextField.class, f -> "txtQuantity".equals(f.getName())).setText(quantity);
		TestUI.find(dialog, JTextField.class, f -> "txtReason".equals(f.getName())).setText("Test");
		TestUI.button(dialog, "btnSave").doClick();
	}

	private static long stored(int type) {
		// Reads the store directly rather than the screen, so it proves what was saved and not
		// what is displayed.
		return AppServer.getInstance().getStore().getAll(RentalQuantityAdjustment.class).stream()
				.filter(a -> a.getProductListPerDistributionPoint().getID() == 9110 && a.getType() == type).count();
	}

	@Test
	void aRentalQuantityAdjustmentChangesTheQuantityShown() {
		long rental = (Long) table.getTableModel().getValueAt(0, 3);
		TestUI.button(table, "btnModify").doClick();
		JABSRentalQtyField field = TestUI.find(TestUI.findShowing(JProductListPerDistributionPoint.class), JABSRentalQtyField.class, f -> true);
		assertEquals(String.valueOf(rental), field.getText());

		field.getDotsButton().doClick();
		RentalQuantityAdjustmentsDialog adjustments = TestUI.findShowing(RentalQuantityAdjustmentsDialog.class);
		long before = stored(RentalQuantityAdjustment.TYPE_RENTAL);
		// Product 9110 already has an ID above 0, so its adjustment is saved at once rather than
		// kept until the product is saved.
		addAdjustment(adjustments, "5");

		assertEquals(before + 1, stored(RentalQuantityAdjustment.TYPE_RENTAL), "saved at once for a saved product");
		// The field the dialog was opened from shows the new rental quantity straight away, e.g.
		// 60 before gives 65.
		assertEquals(String.valueOf(rental + 5), field.getText());
		TestUI.button(adjustments, "btnExit").doClick();
		TestUI.button(TestUI.findShowing(ProductListPerDistributionPointTable.ProductListPerDistributionPointDialog.class), "btnExit").doClick();
		assertEquals(rental + 5, table.getTableModel().getValueAt(0, 3));
	}

	@Test
	void theAdjustmentsOfASavedProductAreLoadedAgainWhenTheirDialogOpens() {
		TestUI.button(table, "btnModify").doClick();
		JABSRentalQtyField field = TestUI.find(TestUI.findShowing(JProductListPerDistributionPoint.class), JABSRentalQtyField.class, f -> true);
		RentalQuantityAdjustment meanwhile = AppServer.getInstance().getStore().get(9112, RentalQuantityAdjustment.class);
		// Setting the ID to 0 makes put store a copy under a new ID.
		meanwhile.setID(0); // saved at another workstation while the product is open here
		long id = AppServer.getInstance().getStore().put(meanwhile);
		try {
			field.getDotsButton().doClick();
			RentalQuantityAdjustmentTable adjustments = TestUI.find(TestUI.findShowing(RentalQuantityAdjustmentsDialog.class),
					RentalQuantityAdjustmentTable.class, t -> true);
			// The count matches the store, including the copy, only if the dialog loaded the
			// adjustments again instead of reusing the list held by the open form.
			assertEquals(stored(RentalQuantityAdjustment.TYPE_RENTAL), adjustments.getTable().getRowCount());
		} finally {
			// Removing the copy keeps the stored counts the same for the other tests.
			AppServer.getInstance().getStore().remove(id, RentalQuantityAdjustment.class);
		}
	}

	@Test
	void onsiteInventoryAdjustmentsChangeTheOnsiteInventory() {
		long onsite = (Long) table.getTableModel().getValueAt(0, 4);
		TestUI.button(table, "btnInventory").doClick();
		InventoryAdjustmentsDialog inventory = TestUI.findShowing(InventoryAdjustmentsDialog.class);
		addAdjustment(inventory, "-3");
		TestUI.button(inventory, "btnSave").doClick();
		// A quantity of -3 lowers the on-site inventory by 3.
		assertEquals(onsite - 3, table.getTableModel().getValueAt(0, 4));
	}

	@Test
	void theOnsiteInventoryIsShownAgainWhenTheAdjustmentsAreClosed() throws Exception {
		long onsite = (Long) table.getTableModel().getValueAt(0, 4);
		TestUI.button(table, "btnInventory").doClick();
		InventoryAdjustmentsDialog inventory = TestUI.findShowing(InventoryAdjustmentsDialog.class);
		addAdjustment(inventory, "2");
		addAdjustment(inventory, "3");
		TestUI.button(inventory, "btnExit").doClick();
		// waitUntil polls, so the check still passes when the grid is refreshed after the exit
		// click returns; 2 + 3 gives onsite + 5.
		TestUI.waitUntil(() -> Long.valueOf(onsite + 5).equals(table.getTableModel().getValueAt(0, 4)));

		TestUI.button(table, "btnInventory").doClick();
		addAdjustment(inventory, "1");
		// Closing the window with its close event, rather than the exit button, must also refresh
		// the grid: 2 + 3 + 1 gives onsite + 6.
		inventory.dispatchEvent(new WindowEvent(inventory, WindowEvent.WINDOW_CLOSING));
		TestUI.waitUntil(() -> Long.valueOf(onsite + 6).equals(table.getTableModel().getValueAt(0, 4)));
	}
}
