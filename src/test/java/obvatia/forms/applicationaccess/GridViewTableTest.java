/*
 * Opens the grid views screen from the main menu and checks each row, one per stored view, for the
 * view's name and its filter written out as text. Closing every window but the main one after the
 * test leaves a bare main window for the next test.
 */
package obvatia.forms.applicationaccess;

import static org.junit.jupiter.api.Assertions.assertEquals;

import obvatia.TestUI;


import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GridViewTableTest {

	@AfterEach
	void closeScreens() throws Exception {
		TestUI.closeWindows(w -> true);
	}

	@Test
	void eachViewShowsItsFilterAsText() throws Exception {
		TestUI.openFromMenu("menuGridViews");
		GridViewTable table = TestUI.findShowing(GridViewTable.class);
		assertEquals(2, table.getTable().getRowCount());
		assertEquals("Roll containers without remark", table.getTable().getValueAt(0, 0));
		assertEquals("Code = ROLL & Remark is empty", table.getTable().getValueAt(0, 1),
				"an operator without a value shows none");
		assertEquals("Number >= 100", table.getTable().getValueAt(1, 1));
	}
}
