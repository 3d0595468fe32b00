/*
 * Drives the user group screen as a user would: each test opens it from the menu, fills the entry
 * form, presses save and reads the result back from the server's store instead of from the screen.
 * Helpers find the form and the save button in whichever visible window holds them, and they
 * select a row by the group name in the first column. All tests share one store, so the test that
 * changes a seeded group puts the object it read first back at the end.
 */
package obvatia.forms.applicationaccess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvatia.TestUI;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.UserGroup;
import obvatia.server.AppServer;
import obvatia.swing.JDataEntryDialog;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class UserGroupTableTest {

	private UserGroupTable table;

	@BeforeEach
	void openScreen() throws Exception {
		TestUI.openFromMenu("menuUserGroups");
		table = TestUI.findShowing(UserGroupTable.class);
		assertNotNull(table);
	}

	@AfterEach
	void closeScreens() throws Exception {
		TestUI.closeWindows(w -> true);
	}

	private static UserGroup stored(String name) {
		// Gives the first stored group with exactly this name, or null, so a refused save can be
		// checked by the absence of the group.
		return AppServer.getInstance().getStore().getAll(UserGroup.class).stream()
				.filter(ug -> name.equals(ug.getGroupName())).findFirst().orElse(null);
	}

	private static JUserGroup form() {
		return TestUI.findShowing(JUserGroup.class);
	}

	private static void save() {
		// The save button is looked up on the showing data entry dialog, the window that holds the
		// form.
		TestUI.button(TestUI.findShowing(JDataEntryDialog.class), "btnSave").doClick();
	}

	private void select(String name) {
		for (int row = 0; row < table.getTable().getRowCount(); row++) {
			if (name.equals(table.getTable().getValueAt(row, 0))) {
				table.getTable().setRowSelectionInterval(row, row);
				return;
			}
		}
		// A missing row fails the test at once, so no later button acts on a table without the
		// intended selection.
		throw new AssertionError(name + " not listed");
	}

	@Test
	void addAndCopyAGroupWithABusinessUnit() throws Exception {
		TestUI.button(table, "btnAdd").doClick();
		form().txtName.setText("planners");
		form().txtDescription.setText("Route planners");
		form().cbActive.setSelected(true);
		// Add in the form's business unit table adds one unit, which the assertions below expect
		// to be BU1; without it the save is refused, as the next test shows.
		TestUI.button(TestUI.find(form(), BusinessUnitPerUserGroupTable.class, t -> true), "btnAdd").doClick();
		save();
		UserGroup planners = stored("PLANNERS");
		assertNotNull(planners, "the name is saved in upper case");
		assertEquals("Route planners", planners.getDescription());
		assertEquals(1, planners.getAllBusinessUnits().size());
		assertEquals("BU1", planners.getAllBusinessUnits().get(0).getBusinessUnit().getCode());
		assertTrue(planners.isPasswordRequired(), "a new group requires a password");
		assertFalse(planners.isMultipleLoginAllowed(), "the system setting allows no multiple logins");
		// Finding the new row shows that the table was refreshed after the save, and the selection
		// gives the copy button its source.
		select("PLANNERS");

		// Copy opens the form filled from the selected group; only the name changes, and the saved
		// copy must get a new ID but keep the business unit.
		TestUI.button(table, "btnCopy").doClick();
		assertEquals("Route planners", form().txtDescription.getText());
		form().txtName.setText("PLANNERS2");
		save();
		UserGroup copy = stored("PLANNERS2");
		assertNotNull(copy);
		assertTrue(copy.getID() != planners.getID());
		assertEquals("BU1", copy.getAllBusinessUnits().get(0).getBusinessUnit().getCode());
		select("PLANNERS2");
	}

	@Test
	void aGroupWithoutBusinessUnitIsRefused() throws Exception {
		TestUI.button(table, "btnAdd").doClick();
		form().txtName.setText("NOBU");
		form().txtDescription.setText("No business unit");
		// The answering thread starts before save because the message is modal and blocks the
		// click until closed; get then waits up to ten seconds for the message text.
		CompletableFuture<String> message = TestUI.answerNextDialog("OK");
		save();
		assertEquals("At least one business unit should be added.", message.get(10, TimeUnit.SECONDS));
		assertNull(stored("NOBU"));
	}

	@Test
	void requiringAPasswordMakesUsersWithoutOneChangeItAtTheNextLogin() throws Exception {
		select("SALES");
		TestUI.button(table, "btnModify").doClick();
		TestUI.find(form(), JCheckBox.class, cb -> "Password required".equals(cb.getText())).setSelected(true);
		CompletableFuture<String> question = TestUI.answerNextDialog("Yes");
		save();
		assertEquals("Some users of this group have no password.\r\nMust they change their password at the next login?",
				question.get(10, TimeUnit.SECONDS));
		assertTrue(stored("SALES").isPasswordRequired());
		// User 2 is expected to be a member without a password, so the Yes answer flags that user
		// to change it at the next login.
		assertTrue(AppServer.getInstance().getStore().get(2, SysUserProfile.class).isChangePasswordNextLogin());
	}

	@Test
	void aSingleTaskGroupIsSetBackToFullTask() {
		UserGroup sales = stored("SALES");
		try {
			// Runs twice on the same group, first choosing single task and then full task, so that
			// both directions of the switch are saved and read back.
			for (boolean single : new boolean[] { true, false }) {
				select("SALES");
				TestUI.button(table, "btnModify").doClick();
				(single ? form().rbSingleTask : form().rbFullTask).doClick();
				assertEquals(!single, form().rbFullTask.isSelected(), "one task kind at a time");
				save();
				assertEquals(single, stored("SALES").isSingleTask());
			}
		} finally {
			// Puts back into the store the group object read before the loop, even when an
			// assertion fails.
			AppServer.getInstance().getStore().put(sales);
		}
	}
}
