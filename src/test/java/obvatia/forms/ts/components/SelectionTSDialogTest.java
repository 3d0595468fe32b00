/*
 * Checks that a dialog built on SelectionTSDialog gets its title, header panel, results table and
 * width from the subclass hooks, and that Cancel disposes it. PickDialog overrides the title,
 * results table and header hooks. The test then shows the dialog and inspects what the base class
 * assembled around them. Both component hooks create their component once and return the same
 * instance afterwards, which the identity checks in the test rely on.
 */
package obvatia.forms.ts.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import obvatia.TestUI;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class SelectionTSDialogTest {

	private static class PickDialog extends SelectionTSDialog {
		private JPanel header;
		private JABSTablePanelTS results;

		PickDialog(DTODialogInfo dialogInfo) throws Exception {
			super(dialogInfo, TestUI.mainFrame());
		}

		@Override
		public String getTitleString() {
			return "Pick a route";
		}

		@Override
		public JABSTablePanelTS getResultsTable() {
			// The table panel is built on the first call and kept, so the base class and the
			// test's lookup both get this very object; building a new one per call would make the
			// find on TestUI fail.
			if (results == null) {
				results = new JABSTablePanelTS(getDialogInfo(), 0) {
					@Override
					protected IABSTableModel initTableModel() {
						// One column whose cell is the row's object itself, enough for a results
						// table that only has to exist and be found.
						return new ABSPOTableModel() {
							@Override
							public int getColumnCount() {
								return 1;
							}

							@Override
							public Object getValueAt(int row, int column) {
								return getObjectAt(row);
							}
						};
					}
				};
			}
			return results;
		}

		@Override
		public JPanel getHeaderPanel() {
			if (header == null) {
				header = new JPanel();
				header.add(new JLabel("Day"));
			}
			return header;
		}
	}

	@Test
	void buildsItsHeaderResultsAndCancel() throws Exception {
		PickDialog dialog = new PickDialog(new DTODialogInfo("pick"));
		// A modal dialog would block setVisible until closed, so it is made non-modal to let the
		// test go on inspecting it while it shows.
		dialog.setModal(false);
		dialog.setVisible(true);

		assertEquals("Pick a route", dialog.getTitle());
		assertEquals("Pick a route", dialog.titleFadingLabel.getText());
		// The header is expected two container levels below the content pane, one wrapping panel
		// between them.
		assertSame(dialog.getContentPane(), dialog.getHeaderPanel().getParent().getParent());
		assertNotNull(TestUI.find(dialog, JABSTablePanelTS.class, t -> t == dialog.getResultsTable()));
		assertEquals(SelectionTSDialog.DIALOG_WIDTH, dialog.getWidth());

		TestUI.button(dialog, "btnCancel").doClick();
		assertFalse(dialog.isDisplayable(), "Cancel disposes the dialog");
	}
}
