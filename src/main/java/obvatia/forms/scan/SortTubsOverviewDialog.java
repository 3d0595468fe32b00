/*
 * Shows the tub list the caller passes, one table row per tub, in a modal window the caller makes
 * visible; nothing is loaded from the server here.
 */
package obvatia.forms.scan;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.scan.tubsorting.SortTub;
import obvatia.util.ABSResourceBundle;

import java.awt.Frame;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The sort tubs of the workstation: number, sorting rule and weight.
 */
public class SortTubsOverviewDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	public SortTubsOverviewDialog(DTODialogInfo dialogInfo, Frame owner, List<SortTub> tubs) {
		// Modal, so the caller's setVisible(true) blocks until the window is closed.
		super(owner, true);
		ABSResourceBundle res = ABSResourceBundle.getBundle("Inscan_Res");
		setTitle(res.getString("titleSortingTub"));
		DefaultTableModel model = new DefaultTableModel(new Object[] { res.getString("lblTubNumber"),
				res.getString("lblSortingRuleDescription"), res.getString("lblSortTubWeight") }, 0);
		for (SortTub tub : tubs) {
			// A tub without a sorting rule gets an empty description instead of a null cell.
			model.addRow(new Object[] { tub.getTubNumber(), tub.getSortingRule() == null ? "" : tub.getSortingRule().getDescription(),
					tub.getWeight() });
		}
		getContentPane().add(new JScrollPane(new JTable(model)));
		setSize(400, 300);
		setLocationRelativeTo(owner);
	}
}
