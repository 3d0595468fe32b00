/*
 * Checks the screen that links machines to a plant department. A department is picked in the combo
 * box, the data-entry panel is switched to modify, machines are chosen in a list dialog, and the
 * result is read back from the store. The tests rely on a saved link keeping its ID while its
 * machine stays chosen, even when it is dropped and chosen again before saving. choose starts its
 * watcher thread before the click, so it can answer a modal dialog while the click is still
 * running.
 */
package obvatia.forms.plant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvatia.TestUI;
import obvatia.bl.plant.Machine;
import obvatia.bl.plant.PlantDepartment;
import obvatia.bl.plant.PlantDepartmentMachine;
import obvatia.server.AppServer;
import obvatia.swing.JDataEntryPanel;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class JPlantDepartmentMachinesTest {

	private JPlantDepartmentMachines form;
	private JDataEntryPanel<?> panel;

	@BeforeEach
	void openScreen() throws Exception {
		TestUI.openFromMenu("menuDepartmentMachines");
		form = TestUI.findShowing(JPlantDepartmentMachines.class);
		// The data-entry panel holds the modify and save buttons that the tests press.
		panel = TestUI.findShowing(JDataEntryPanel.class);
	}

	@AfterEach
	void closeScreens() throws Exception {
		TestUI.closeWindows(w -> true);
	}

	private static PlantDepartment stored(long id) {
		// Reads the department from the store by ID, so the assertions see the saved machine list
		// rather than the screen.
		return AppServer.getInstance().getStore().get(id, PlantDepartment.class);
	}

	/**
	 * Null when the department has no link to a machine with the code.
	 */
	private static PlantDepartmentMachine storedMachine(long departmentID, String code) {
		return stored(departmentID).getMachines().stream().filter(m -> code.equals(m.getMachine().getCode())).findFirst()
				.orElse(null);
	}

	/**
	 * Collects column 0 of the machine grid in row order, so the assertions check both the chosen
	 * codes and their order.
	 */
	private List<String> codes() {
		List<String> codes = new ArrayList<>();
		for (int row = 0; row < form.machinesTable.getRowCount(); row++) {
			codes.add((String) form.machinesTable.getValueAt(row, 0));
		}
		return codes;
	}

	/**
	 * Chooses the machines in the list of the next dialog and presses OK there.
	 */
	private static void choose(String... codes) throws Exception {
		// Polls up to 200 times at 50 ms, about ten seconds, for a showing dialog that holds a
		// list; the first one found is answered.
		CompletableFuture<Void> chosen = CompletableFuture.runAsync(() -> {
			for (int i = 0; i < 200; i++) {
				for (Window w : Window.getWindows()) {
					JList<?> list = w instanceof JDialog && w.isShowing() ? TestUI.find((JDialog) w, JList.class, l -> true) : null;
					if (list != null) {
						// Cleared first, so the selection is exactly the given codes and an empty
						// codes array chooses no machine.
						list.clearSelection();
						for (int index = 0; index < list.getModel().getSize(); index++) {
							// Treats every list element as a Machine; codes that are not in the
							// list are ignored.
							if (Arrays.asList(codes).contains(((Machine) list.getModel().getElementAt(index)).getCode())) {
								list.addSelectionInterval(index, index);
							}
						}
						// The return ends the watcher; if no dialog shows, the loop runs out and
						// the future completes without choosing.
						TestUI.button(w, "OK").doClick();
						return;
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		});
		TestUI.button(TestUI.findShowing(JPlantDepartmentMachines.class), "btnChooseMachines").doClick();
		// Waits for the watcher so the assertions see the choice applied; a watcher still polling
		// fails the test with a timeout.
		chosen.get(10, TimeUnit.SECONDS);
	}

	@Test
	void chooseTheMachinesOfADepartment() throws Exception {
		form.cmbPlantDepartment.setSelectedItem(stored(1));
		// Department 1 starts with W1 and D1; choosing W1 and F1 drops D1 and puts F1 after W1.
		assertEquals(List.of("W1", "D1"), codes());
		TestUI.button(panel, "btnModify").doClick();
		choose("W1", "F1");
		assertEquals(List.of("W1", "F1"), codes());
		TestUI.button(panel, "btnSave").doClick();

		assertEquals(List.of("W1", "F1"), stored(1).getMachines().stream().map(m -> m.getMachine().getCode()).toList());
		// W1's link keeps ID 11, so choosing an existing machine again does not replace its row.
		assertEquals(11, storedMachine(1, "W1").getID(), "a machine chosen again is kept");
		assertTrue(storedMachine(1, "F1").getID() > 0);
		assertNotNull(storedMachine(1, "F1").getTimestamp());
		// After the save, row 1, the new F1 link, shows ADMIN in column 4.
		assertEquals("ADMIN", form.machinesTable.getValueAt(1, 4));
	}

	@Test
	void aChoiceChangedAgainBeforeSavingKeepsTheSavedRows() throws Exception {
		form.cmbPlantDepartment.setSelectedItem(stored(2));
		TestUI.button(panel, "btnModify").doClick();
		// Two choices before one save: W2 is dropped again and only F1 remains, so no W2 link
		// reaches the store.
		choose("W2", "F1");
		choose("F1");
		TestUI.button(panel, "btnSave").doClick();
		assertEquals(List.of("F1"), stored(2).getMachines().stream().map(m -> m.getMachine().getCode()).toList(),
				"a machine added and dropped before saving is not saved");
		long savedID = storedMachine(2, "F1").getID();

		TestUI.button(panel, "btnModify").doClick();
		// Calling choose with no codes clears the selection, which leaves the grid empty.
		choose();
		assertEquals(List.of(), codes());
		choose("F1");
		TestUI.button(panel, "btnSave").doClick();
		assertEquals(savedID, storedMachine(2, "F1").getID(), "a saved machine dropped and chosen again is the same row");
	}
}
