/*
 * Non-modal dialog showing a pick list's stock room and lines above a PickingScanForm that does
 * not offer generated codes. The scanner is opened only for access level 0, and actionDestroy must
 * be called when the dialog goes to disable reading.
 */
package obvatia.forms.scan;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.garment.PickList;
import obvatia.forms.garment.PickListLinesTableModel;
import obvatia.swing.JABSTable;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

/**
 * Scans the items of a pick list as they are picked: the lines of the list above the picking scan form. A user with
 * read-only access only looks at them.
 */
public class PickingScanDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private final PickingScanForm scanForm;

	public PickingScanDialog(DTODialogInfo dialogInfo, Frame owner, PickList pickList, int accessLevel) {
		super(owner, false);
		ABSResourceBundle res = ABSResourceBundle.getBundle("PickListStatusControl_Res");
		setTitle(res.getString("titleScanPicking") + " " + pickList.getID());
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// False: in this dialog codes are always scanned and never generated.
		scanForm = new PickingScanForm(dialogInfo, false);
		PickListLinesTableModel lines = new PickListLinesTableModel(false);
		lines.populate(pickList.getLines());

		JPanel north = new JPanel(new BorderLayout());
		north.add(new JLabel(res.getString("lblStockRoom") + " " + pickList.getStockRoom()), BorderLayout.NORTH);
		north.add(scanForm.getCOMDevicesPanel(), BorderLayout.SOUTH);
		getContentPane().add(north, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(new JABSTable(lines, null)), BorderLayout.CENTER);
		getContentPane().add(scanForm, BorderLayout.SOUTH);
		// Any other access level leaves the form's ID-code field disabled, so the lines can only
		// be viewed.
		if (accessLevel == 0) {
			scanForm.openCOMPorts();
		}
		setSize(700, 450);
	}

	public void actionDestroy() {
		scanForm.closeCOMPorts();
	}
}
