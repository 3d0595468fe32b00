/*
 * Builds a non-modal window that lists every sort batch of the garment manager with a count of its
 * contents rows in status 1. The rows are loaded once, in the constructor; the caller shows the
 * window and closes it with actionClose.
 */
package obvatia.forms.scan;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.delivery.SortBatch;
import obvatia.bl.delivery.SortBatchContents;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The sort batches of the sorting system with the items still to go out in each.
 */
public class SortBatchControlDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	public SortBatchControlDialog(DTODialogInfo dialogInfo, Frame owner) {
		super(owner, false);
		ABSResourceBundle res = ABSResourceBundle.getBundle("GenericScan_Res");
		setTitle(res.getString("titleSortBatches"));
		DefaultTableModel model = new DefaultTableModel(new Object[] { res.getString("colBatch"), res.getString("colItems") }, 0);
		try {
			for (Object o : ProxyAppServer.getInstance().getGarmentMgr(dialogInfo).genericGetAll(null, SortBatch.class)) {
				SortBatch batch = (SortBatch) o;
				// Fetches all contents again for each batch and counts those whose sort batch ID
				// equals this batch's ID and whose status is 1; a batch with none shows 0.
				long items = ProxyAppServer.getInstance().getGarmentMgr(dialogInfo).genericGetAll(null, SortBatchContents.class).stream()
						.filter(c -> ((SortBatchContents) c).getSortBatch().getID() == batch.getID()
								&& ((SortBatchContents) c).getStatus() == 1).count();
				model.addRow(new Object[] { batch.getBatchNumber(), items });
			}
		} catch (Exception e) {
			// A failed load keeps the rows already added, and the window is still built.
			ExceptionHandler.handle(e);
		}
		getContentPane().add(new JScrollPane(new JTable(model)));
		setSize(350, 300);
		setLocationRelativeTo(owner);
	}

	public void actionClose() {
		dispose();
	}
}
