/*
 * Loads all garment batches and offers the numbers of those with the given status, plus a
 * new-batch text entry at access level 0. A chosen number returns that batch, while the text entry
 * creates a batch on the server. The resulting batch is then set as the scan manager's
 * garment-sort scan mode, so callers receive a batch the session already scans into.
 */
package obvatia.forms.scan;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.garment.GarmentBatch;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Picks the open garment batch the in-scan sorts into, or opens a new one (full access only); the server's scan
 * session then scans into it.
 */
public class SelectGarmentBatchDialog {

	private final DTODialogInfo dialogInfo;
	private final Frame owner;
	private final int accessLevel;
	private final int status;

	/**
	 * @param status the status of the batches offered (0 open)
	 */
	public SelectGarmentBatchDialog(DTODialogInfo dialogInfo, Frame owner, int accessLevel, int status) {
		this.dialogInfo = dialogInfo;
		this.owner = owner;
		this.accessLevel = accessLevel;
		this.status = status;
	}

	/**
	 * The batch picked; null when none.
	 */
	public GarmentBatch showSelectionDialog() {
		ABSResourceBundle res = ABSResourceBundle.getBundle("GenericScan_Res");
		try {
			List<GarmentBatch> batches = new ArrayList<>();
			List<Object> options = new ArrayList<>();
			// Holds the highest number over all batches, not only the offered ones; e.g. open
			// batch 7 and closed batch 9 give a new batch numbered 10.
			long last = 0;
			for (Object o : ProxyAppServer.getInstance().getScanMgr(dialogInfo).genericGetAll(null, GarmentBatch.class)) {
				GarmentBatch gb = (GarmentBatch) o;
				last = Math.max(last, gb.getGarmentBatchNumber());
				if (gb.getStatus() == status) {
					batches.add(gb);
					options.add(gb.getGarmentBatchNumber());
				}
			}
			if (accessLevel == 0) {
				options.add(res.getString("optNewBatch"));
			}
			// With no matching batch and no new-batch entry (access level other than 0), no dialog
			// is shown and null is returned.
			Object picked = options.isEmpty() ? null : JOptionPane.showInputDialog(owner, null, res.getString("titleSelectGarmentBatch"),
					JOptionPane.QUESTION_MESSAGE, null, options.toArray(), options.get(0));
			GarmentBatch batch = null;
			// Batch numbers are offered as numbers, so only the new-batch entry is a String.
			if (picked instanceof String) {
				batch = new GarmentBatch();
				batch.setGarmentBatchNumber(last + 1);
				batch.setID(ProxyAppServer.getInstance().getScanMgr(dialogInfo).genericCreate(batch));
			} else if (picked != null) {
				batch = batches.get(options.indexOf(picked));
			}
			if (batch != null) {
				ProxyAppServer.getInstance().getScanMgr(dialogInfo).setScanMode(InScanForm.BATCH_MODE_GARMENTSORT,
						String.valueOf(batch.getGarmentBatchNumber()));
			}
			return batch;
		} catch (Exception e) {
			ExceptionHandler.handle(e);
			return null;
		}
	}
}
