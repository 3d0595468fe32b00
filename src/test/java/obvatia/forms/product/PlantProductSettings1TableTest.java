/*
 * Tests the grid of product settings per plant and product group on the plant product settings
 * screen. A plant and a product group are chosen in the combo boxes, cells are edited by model
 * column, and the grid's own save, cancel, copy, print and column-menu buttons are driven, with
 * the results read from the server's store. The save button is enabled only while the grid holds
 * unsaved edits, and saving products not yet active in the plant first asks whether to activate
 * them. Questions and errors are answered through futures registered before the click that raises
 * them.
 */
package obvatia.forms.product;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvatia.TestUI;
import obvatia.bl.plant.Plant;
import obvatia.bl.product.PlantProductSettings;
import obvatia.bl.product.ProductGroup;
import obvatia.server.AppServer;
import obvatia.server.Store;
import obvatia.swing.ABSPrintGrid;
import obvatia.swing.JABSTable;

import java.awt.Window;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PlantProductSettings1TableTest {

	/**
	 * Shared by choose and stored, so every lookup reads the same store the screen saves to.
	 */
	private final Store store = AppServer.getInstance().getStore();
	private JPlantProductSettings form;
	private PlantProductSettings1Table grid;

	@BeforeEach
	void openScreen() throws Exception {
		TestUI.openFromMenu("menuPlantProductSettings");
		form = TestUI.findShowing(JPlantProductSettings.class);
		grid = form.getProductTable();
	}

	@AfterEach
	void closeScreens() throws Exception {
		TestUI.closeWindows(w -> true);
	}

	/**
	 * Selects the plant and the group by their store IDs; the grid then lists that group's
	 * products for that plant, for example JACKET, TROUSERS and COAT for plant 1 with group 1.
	 */
	private void choose(long plantID, long productGroupID) {
		form.cmbPlant.setSelectedItem(store.get(plantID, Plant.class));
		form.cmbProductGroup.setSelectedItem(store.get(productGroupID, ProductGroup.class));
	}

	/**
	 * Product codes of column 0 in row order; edit uses a code's index in this list as its row.
	 */
	private List<String> codes() {
		List<String> codes = new ArrayList<>();
		for (int row = 0; row < grid.getTable().getRowCount(); row++) {
			codes.add((String) grid.getTable().getValueAt(row, 0));
		}
		return codes;
	}

	private void edit(String code, int modelColumn, Object value) {
		JABSTable table = grid.getTable();
		// The row is found by code on every call, so an edit follows its product even if the rows
		// are reordered between calls.
		table.setValueAt(value, codes().indexOf(code), table.convertColumnIndexToView(modelColumn));
	}

	/**
	 * Opens the column menu, then searches every window for the check box item with the name;
	 * clicking it switches that column's visibility.
	 */
	private void showColumn(String name) {
		TestUI.button(grid, "btnShowColumns").doClick();
		for (Window w : Window.getWindows()) {
			JCheckBoxMenuItem item = TestUI.find(w, JCheckBoxMenuItem.class, i -> name.equals(i.getText()));
			if (item != null) {
				item.doClick();
				return;
			}
		}
		throw new AssertionError(name + " is not offered");
	}

	private PlantProductSettings stored(long plantID, String productCode) {
		// Null when no settings exist for the plant and product, which marks a product never saved
		// for that plant.
		return store.getAll(PlantProductSettings.class).stream()
				.filter(pps -> pps.getPlant().getID() == plantID && productCode.equals(pps.getProduct().getCode()))
				.findFirst().orElse(null);
	}

	@Test
	void editTheSettingsOfAProductGroupInAPlantThenSaveOrCancel() throws Exception {
		choose(1, 1);
		assertEquals(List.of("JACKET", "TROUSERS", "COAT"), codes());
		// Nothing has been edited yet, so save starts disabled.
		assertFalse(TestUI.button(grid, "btnSave").isEnabled());

		// Model column 8 is read back as the minimum stock and column 7 as the stock-item flag.
		edit("TROUSERS", 8, 15);
		edit("TROUSERS", 7, false);
		assertTrue(TestUI.button(grid, "btnSave").isEnabled());
		TestUI.button(grid, "btnSave").doClick();
		assertEquals(15, stored(1, "TROUSERS").getMinStock(), "an active product is saved without a question");
		assertFalse(stored(1, "TROUSERS").isStockItem());
		// A successful save disables the button again.
		assertFalse(TestUI.button(grid, "btnSave").isEnabled());

		edit("TROUSERS", 8, 99);
		// Cancelling with an unsaved edit asks whether to save; answering No puts the grid back to
		// the stored 15 and leaves the store untouched.
		CompletableFuture<String> question = TestUI.answerNextDialog("No");
		TestUI.button(grid, "btnCancel").doClick();
		assertEquals("You made some changes. Save them?", question.get(10, TimeUnit.SECONDS));
		assertEquals(15, grid.getTable().getValueAt(codes().indexOf("TROUSERS"), grid.getTable().convertColumnIndexToView(8)));
		assertEquals(15, stored(1, "TROUSERS").getMinStock());
	}

	@Test
	void theGridsCopyCopiesASettingOfTheSelectedProductToTheOthersOfItsGroup() throws Exception {
		choose(1, 1);
		int trousers = codes().indexOf("TROUSERS");
		grid.getTable().setRowSelectionInterval(trousers, trousers);
		// invokeLater lets the copy dialog open on the event thread while this thread waits for it
		// to show.
		SwingUtilities.invokeLater(TestUI.button(grid, "btnCopy")::doClick);
		TestUI.waitUntil(() -> TestUI.findShowing(PlantSpecificProductGroupSettingsForm.class) != null);
		PlantSpecificProductGroupSettingsForm copy = TestUI.findShowing(PlantSpecificProductGroupSettingsForm.class);
		// Ticks cbCopy8; the assertion below then finds column 8 of JACKET equal to that of
		// TROUSERS.
		TestUI.button(copy, "cbCopy8").doClick();
		// invokeAndWait returns once OK has been handled, so the grid is updated before the
		// comparison.
		SwingUtilities.invokeAndWait(TestUI.button(copy, "btnOK")::doClick);
		int column = grid.getTable().convertColumnIndexToView(8);
		assertEquals(grid.getTable().getValueAt(trousers, column), grid.getTable().getValueAt(codes().indexOf("JACKET"), column));
		assertTrue(TestUI.button(grid, "btnSave").isEnabled(), "saved with the grid");
	}

	@Test
	void onlyActiveHidesTheProductsNotInThePlantAndThePrintNamesPlantAndGroup() throws Exception {
		choose(1, 1);
		// Showing only active products drops COAT, which has no settings in plant 1.
		grid.cbOnlyShowActive.doClick();
		assertEquals(List.of("JACKET", "TROUSERS"), codes());

		TestUI.button(grid, "btnPrint").doClick();
		// The print writes an HTML report with a fixed name into the reports folder, and it is
		// read back as UTF-8.
		String html = new String(Files.readAllBytes(Paths.get(ABSPrintGrid.getPathReports(), "Products_of_the_plant.htm")),
				StandardCharsets.UTF_8);
		assertTrue(html.contains("Plant") && html.contains("P1") && html.contains("Main plant"));
		assertTrue(html.contains("Product group") && html.contains("WORKWEAR") && html.contains("Workwear"));
		// The printout follows the filter, so COAT is missing from it.
		assertTrue(html.contains("TROUSERS") && !html.contains("COAT"));
	}

	@Test
	void aProductNotInThePlantIsSavedOnlyOnceTheUserActivatesIt() throws Exception {
		// Plant 2 with group 2 lists SHEET and TOWEL, and neither has settings there yet.
		choose(2, 2);
		assertEquals(List.of("SHEET", "TOWEL"), codes());
		edit("TOWEL", 8, 40);

		// Saving asks to activate the edited products first; answering No drops the whole save.
		CompletableFuture<String> question = TestUI.answerNextDialog("No");
		TestUI.button(grid, "btnSave").doClick();
		assertEquals("The products TOWEL are not active in plant P2 yet. Activate them?", question.get(10, TimeUnit.SECONDS));
		assertNull(stored(2, "TOWEL"));

		// Answering Yes activates TOWEL and saves its edit in one step.
		question = TestUI.answerNextDialog("Yes");
		TestUI.button(grid, "btnSave").doClick();
		question.get(10, TimeUnit.SECONDS);
		assertTrue(stored(2, "TOWEL").isActive());
		assertEquals(40, stored(2, "TOWEL").getMinStock());
		assertNull(stored(2, "SHEET"), "an unchanged row is not saved");
	}

	@Test
	void aMaximumCartQuantityNeedsAPackingGroup() throws Exception {
		choose(1, 2);
		// Both columns are brought into view through the column menu before they are edited.
		showColumn("Max. cart quantity");
		showColumn("Packing group");
		// Model column 22 is read back as the maximum cart quantity and column 24 as the packing
		// group.
		edit("SHEET", 22, 5);

		CompletableFuture<String> error = TestUI.answerNextDialog("OK");
		TestUI.button(grid, "btnSave").doClick();
		assertEquals("A maximum cart quantity needs a packing group.", error.get(10, TimeUnit.SECONDS));
		// The refused save leaves the stored value null.
		assertNull(stored(1, "SHEET").getMaxCartQty());

		// With a packing group of 3 added, the same save passes without a dialog.
		edit("SHEET", 24, 3);
		TestUI.button(grid, "btnSave").doClick();
		assertEquals(5, stored(1, "SHEET").getMaxCartQty());
		assertEquals(3, stored(1, "SHEET").getPackingGroup());
	}
}
