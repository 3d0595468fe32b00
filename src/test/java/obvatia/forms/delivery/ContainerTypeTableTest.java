package obvatia.forms.delivery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvatia.TestUI;
import obvatia.bl.delivery.ContainerType;
import obvatia.server.AppServer;
import obvatia.swing.ABSPrintGrid;
import obvatia.swing.JDataEntryDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each test opens the container types screen from the menu and closes every window afterwards.
 */
class ContainerTypeTableTest {

	private ContainerTypeTable table;

	@BeforeEach
	void openScreen() throws Exception {
		TestUI.openFromMenu("menuContainerTypes");
		table = TestUI.findShowing(ContainerTypeTable.class);
		assertNotNull(table);
	}

	@AfterEach
	void closeScreens() throws Exception {
		TestUI.closeWindows(w -> true);
	}

	private ContainerType stored(String code) {
		return AppServer.getInstance().getStore().getAll(ContainerType.class).stream()
				.filter(ct -> code.equals(ct.getCode())).findFirst().orElse(null);
	}

	/**
	 * Throwing AssertionError fails the test at the missing code, not at a later step.
	 */
	private void select(String code) {
		for (int row = 0; row < table.getTable().getRowCount(); row++) {
			if (code.equals(table.getTable().getValueAt(row, 0))) {
				table.getTable().setRowSelectionInterval(row, row);
				return;
			}
		}
		throw new AssertionError(code + " not listed");
	}

	private JContainerType dialogForm() {
		return TestUI.findShowing(JContainerType.class);
	}

	@Test
	void addModifyAndDeleteAContainerType() throws Exception {
		TestUI.button(table, "btnAdd").doClick();
		JContainerType form = dialogForm();
		// The code is typed in lower case to check it is stored in upper case.
		form.txtCode.setText("cage");
		form.txtDescription.setText("Wire cage");
		// The tare weight field is stored as the default tare weight, compared below within 0.001.
		form.txtTaraWeight.setText("12.75");
		TestUI.button(TestUI.findShowing(JDataEntryDialog.class), "btnSave").doClick();

		ContainerType added = stored("CAGE");
		assertNotNull(added, "the code is saved in upper case");
		assertEquals("Wire cage", added.getDescription(obvatia.swing.ABSSettings.getCurrentLanguage()).getDescription());
		assertEquals(12.75, added.getDefaultTareWeight(), 0.001);
		select("CAGE");

		TestUI.button(table, "btnModify").doClick();
		form = dialogForm();
		assertEquals("Wire cage", form.txtDescription.getText());
		form.txtDescription.setText("Steel cage");
		form.cbActive.setSelected(false);
		TestUI.button(TestUI.findShowing(JDataEntryDialog.class), "btnSave").doClick();
		assertEquals("Steel cage", stored("CAGE").getDescription(obvatia.swing.ABSSettings.getCurrentLanguage()).getDescription());
		assertFalse(stored("CAGE").isActive());
		// The row is still found after the type is made inactive, so the table lists inactive
		// types too.
		select("CAGE");
		assertEquals("Steel cage", table.getTable().getValueAt(table.getTable().getSelectedRow(), 1));

		CompletableFuture<String> confirm = TestUI.answerNextDialog("Yes");
		TestUI.button(table, "btnDelete").doClick();
		assertEquals("Delete the selected record?", confirm.get(10, TimeUnit.SECONDS));
		// The stored type and its row must both be gone after the delete.
		assertEquals(null, stored("CAGE"));
		for (int row = 0; row < table.getTable().getRowCount(); row++) {
			assertFalse("CAGE".equals(table.getTable().getValueAt(row, 0)));
		}
	}

	@Test
	void anEmptyCodeIsRefused() throws Exception {
		int before = AppServer.getInstance().getStore().getAll(ContainerType.class).size();
		TestUI.button(table, "btnAdd").doClick();
		JContainerType form = dialogForm();
		form.txtDescription.setText("No code");
		form.txtTaraWeight.setText("1");
		// The answer is arranged before saving, since saving shows the message.
		CompletableFuture<String> message = TestUI.answerNextDialog("OK");
		TestUI.button(TestUI.findShowing(JDataEntryDialog.class), "btnSave").doClick();
		assertEquals("This field must be filled: Code", message.get(10, TimeUnit.SECONDS));
		assertEquals(before, AppServer.getInstance().getStore().getAll(ContainerType.class).size());
		// Nothing is stored and the dialog stays open for the code to be filled.
		assertTrue(TestUI.findShowing(JDataEntryDialog.class).isVisible(), "the dialog stays open");
	}

	@Test
	void thePrintedGridHoldsTheRows() throws Exception {
		TestUI.button(table, "btnPrint").doClick();
		// The grid is printed to Container_types.htm under the report path, with the table title
		// as heading.
		String html = new String(Files.readAllBytes(Paths.get(ABSPrintGrid.getPathReports(), "Container_types.htm")),
				StandardCharsets.UTF_8);
		assertTrue(html.contains("<h2>Container types</h2>"));
		// ROLL and BOX are stored container types, ROLL with a tare weight of 25.5.
		assertTrue(html.contains("ROLL") && html.contains("Roll container") && html.contains("25.5"));
		assertTrue(html.contains("BOX") && html.contains("Plastic box"));
	}
}
