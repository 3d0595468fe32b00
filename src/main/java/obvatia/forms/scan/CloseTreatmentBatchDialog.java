/*
 * Asks the user whether to close the batch, and on Yes sets the batch's status to 1, saves it
 * through the scan manager and clears the session's last batch.
 */
package obvatia.forms.scan;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.ors.CleanroomBatch;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import javax.swing.JOptionPane;

/**
 * Asks whether the treatment batch is closed; a closed batch is no longer the session's.
 */
public class CloseTreatmentBatchDialog {

	public CloseTreatmentBatchDialog(DTODialogInfo dialogInfo, InScanForm form, CleanroomBatch batch) {
		ABSResourceBundle res = ABSResourceBundle.getBundle("GenericScan_Res");
		if (JOptionPane.showConfirmDialog(form, res.getString("msgCloseTreatmentBatch") + " " + batch.getCleanRoomBatchNumber(),
				res.getString("titleQuestion"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
			// Any answer but Yes, including closing the question, leaves the batch untouched.
			return;
		}
		try {
			batch.setStatus(1);
			ProxyAppServer.getInstance().getScanMgr(dialogInfo).genericUpdate(batch);
			// Cleared only after the update succeeds; on failure the batch object already carries
			// status 1 but stays the session's batch.
			LastTreatmentBatchContainer.getInstance().setBatch(null);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
