package obvatia.forms.ts.components;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.swing.JABSTablePanel;

import java.awt.Font;

/**
 * A grid for the touch screen: large rows in a large font.
 */
public class JABSTablePanelTS extends JABSTablePanel {

	private static final long serialVersionUID = 1L;

	public JABSTablePanelTS(DTODialogInfo dialogInfo, int config) {
		super(dialogInfo, false, config);
		table.setFont(new Font("Arial", Font.PLAIN, SelectionTSDialog.FONT_SIZE));
		table.setRowHeight(SelectionTSDialog.FONT_SIZE + 15);
	}
}
