/*
 * Tests how ABSDefaultTableModel maps full rows to visible columns. CodeModel declares four row
 * fields, ID, CODE, NOTE and DAY, of which only CODE and DAY are visible. So visible column 0
 * reads row index 1 and visible column 1 reads row index 3. The ID field drives row lookup.
 */
package obvatia.swing.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ABSDefaultTableModelTest {

	/** Rows of [id, code, hidden note, date as a long]. */
	private static class CodeModel extends ABSDefaultTableModel {
		CodeModel() {
			addColumn("ID", "Id", Long.class, false, "id");
			addColumn("CODE", "Code", String.class, true, "code");
			addColumn("NOTE", "Note", String.class, false, "note");
			addColumn("DAY", "Day", Date.class, true, "day");
		}

		@Override
		protected ArrayList mapObjectToRow(Object obj) {
			Object[] o = (Object[]) obj;
			// Each array element becomes one row field, in the order the columns were added.
			return new ArrayList(Arrays.asList(o));
		}
	}

	@Test
	void rowsMapToTheVisibleColumns() {
		CodeModel model = new CodeModel();
		long day = Date.valueOf("2026-03-01").getTime();
		model.populate(Arrays.asList(new Object[] { 11L, "A", "x", day }, new Object[] { 12L, "B", "y", null }));

		assertEquals(2, model.getColumnCount());
		assertEquals("Code", model.getColumnName(0));
		assertEquals("B", model.getValueAt(1, 0));
		// The long held in DAY is shown as a Date of that same day.
		assertEquals(Date.valueOf("2026-03-01"), model.getValueAt(0, 1), "a long becomes a date");
		// This reads row index 2, the hidden NOTE, directly by its place in the row.
		assertEquals("y", model.getValueAtForNotVisibleColumn(1, 2));
		assertEquals(12L, model.getRowID(1));
		assertEquals(1, model.getIndexOf(12L));
		assertEquals(-1, model.getIndexOf(99L));
		assertEquals(1, model.getColumnIndex("day"));
		assertEquals("DAY", model.getDBColumnName(1));

		// Visible column 0 writes row index 1, the CODE field.
		model.setValueAt("C", 0, 0);
		assertEquals("C", model.getRowData(0).get(1), "the visible column maps to its place in the row");
		model.removeRow(0);
		assertEquals(1, model.getRowCount());
		// Removing row 0 shifts row 12 from index 1 to index 0.
		assertEquals(0, model.getIndexOf(12L));
	}
}
