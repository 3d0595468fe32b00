/*
 * Tests the product sizes grid. A product is picked in the combo box, the panel's modify button
 * makes the grid editable, cells are edited through the table by model column, and saves are
 * checked against the sizes held in the store. Cell access converts model columns to view columns,
 * so a model column is found wherever the view has moved it. The tests cover saving edited sizes,
 * the rule of one standard length per grouping, and refusing to remove a size that has prices.
 */
package obvatia.forms.product;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvatia.TestUI;
import obvatia.bl.product.Product;
import obvatia.bl.product.ProductSize;
import obvatia.server.AppServer;
import obvatia.swing.JDataEntryPanel;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class JProductSizesTest {

	private JProductSizes form;
	private JDataEntryPanel<?> panel;

	@BeforeEach
	void openScreen() throws Exception {
		TestUI.openFromMenu("menuProductSizes");
		form = TestUI.findShowing(JProductSizes.class);
		panel = TestUI.findShowing(JDataEntryPanel.class);
	}

	@AfterEach
	void closeScreens() throws Exception {
		TestUI.closeWindows(w -> true);
	}

	/**
	 * Searches the store on each call, so a lookup after a save sees the saved state.
	 */
	private static Product storedProduct(String code) {
		return AppServer.getInstance().getStore().getAll(Product.class).stream().filter(p -> code.equals(p.getCode()))
				.findFirst().orElse(null);
	}

	/**
	 * Null when the product has no size with the code, which is how the removal test proves a size
	 * is gone.
	 */
	private static ProductSize storedSize(String productCode, String sizeCode) {
		return storedProduct(productCode).getSizes().stream().filter(ps -> sizeCode.equals(ps.getCode())).findFirst()
				.orElse(null);
	}

	/**
	 * Selecting the product loads its sizes into the grid before modify is pressed.
	 */
	private void modify(String productCode) {
		form.cmbProduct.setSelectedItem(storedProduct(productCode));
		TestUI.button(panel, "btnModify").doClick();
	}

	/**
	 * Returns -1 for a size that is not in the grid; the removal test checks for this.
	 */
	private int row(String sizeCode) {
		for (int row = 0; row < form.sizesTable.getRowCount(); row++) {
			if (sizeCode.equals(form.sizesTable.getValueAt(row, 0))) {
				return row;
			}
		}
		return -1;
	}

	private Object cell(String sizeCode, int modelColumn) {
		// The model column is mapped to its view position, so model column 6, for example, is read
		// wherever it is displayed.
		return form.sizesTable.getValueAt(row(sizeCode), form.sizesTable.convertColumnIndexToView(modelColumn));
	}

	private void edit(String sizeCode, int modelColumn, Object value) {
		form.sizesTable.setValueAt(value, row(sizeCode), form.sizesTable.convertColumnIndexToView(modelColumn));
	}

	@Test
	void editTheSizesOfAProduct() {
		modify("JACKET");
		// Model columns 2, 4, 5 and 12 are read back below as the special-size flag, the packing
		// amount, the theoretical weight and the legacy code.
		edit("L", 2, true);
		edit("L", 4, 12);
		edit("L", 5, 1.1);
		edit("L", 12, "JL-OLD");
		TestUI.button(panel, "btnSave").doClick();

		ProductSize large = storedSize("JACKET", "L");
		assertTrue(large.isSpecialSize());
		assertEquals(12, large.getPackingAmount());
		assertEquals(1.1, large.getTheoreticalWeight(), 0.001);
		assertEquals("JL-OLD", large.getLegacyCode());
		assertNotNull(large.getTimestamp());
		// Size M keeps its packing amount of 10, so the save writes the edited size without
		// disturbing the others.
		assertEquals(10, storedSize("JACKET", "M").getPackingAmount(), "the other sizes are kept as they were");
		assertEquals("ADMIN", cell("L", 6));
		assertEquals("WJ-100", cell("L", 8));
		// Modify is enabled again after the save, which shows that the panel has left edit mode.
		assertTrue(TestUI.button(panel, "btnModify").isEnabled(), "the saved sizes are shown, ready to be modified");
	}

	@Test
	void aSizeGroupingHasOneStandardLength() {
		modify("TROUSERS");
		// Checking 50L in model column 20 unchecks 50R of the same grouping at once, before any
		// save.
		edit("50L", 20, true);
		assertEquals(false, cell("50R", 20), "the standard length of the grouping is unchecked");
		assertEquals(true, cell("52R", 20), "another grouping keeps its standard length");
		TestUI.button(panel, "btnSave").doClick();

		assertTrue(storedSize("TROUSERS", "50L").isStandardLength());
		assertFalse(storedSize("TROUSERS", "50R").isStandardLength());
		// 50S ends unchecked as well, so only 50L holds the standard length in its grouping, while
		// 52R keeps the one of its own grouping.
		assertFalse(storedSize("TROUSERS", "50S").isStandardLength());
		assertTrue(storedSize("TROUSERS", "52R").isStandardLength());
	}

	@Test
	void aSizeWithPricesIsNotRemoved() throws Exception {
		modify("JACKET");
		form.sizesTable.setRowSelectionInterval(row("M"), row("M"));
		// Registered before the click, so the warning is answered with OK from another thread.
		CompletableFuture<String> warning = TestUI.answerNextDialog("OK");
		TestUI.button(form, "btnRemoveSize").doClick();
		assertEquals("The size M has prices and can't be removed.", warning.get(10, TimeUnit.SECONDS));
		assertTrue(row("M") >= 0);

		form.sizesTable.setRowSelectionInterval(row("S"), row("S"));
		// S has no prices, so it leaves the grid without a dialog; the store loses it only once
		// the save is pressed.
		TestUI.button(form, "btnRemoveSize").doClick();
		assertEquals(-1, row("S"));
		TestUI.button(panel, "btnSave").doClick();
		assertNull(storedSize("JACKET", "S"));
		assertNotNull(storedSize("JACKET", "M"));
	}
}
