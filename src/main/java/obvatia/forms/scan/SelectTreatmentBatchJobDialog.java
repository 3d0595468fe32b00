package obvatia.forms.scan;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.ors.CleanroomBatch;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Picks the open treatment batch the in-scan scans into; it becomes the session's treatment batch.
 */
public class SelectTreatmentBatchJobDialog {

	/**
	 * @param modal the form waits for the choice (the dialog is always answered before the form goes on)
	 */
	public SelectTreatmentBatchJobDialog(DTODialogInfo dialogInfo, InScanForm form, boolean modal) {
		try {
			List<CleanroomBatch> batches = new ArrayList<>();
			List<Long> numbers = new ArrayList<>();
			for (Object o : ProxyAppServer.getInstance().getScanMgr(dialogInfo).genericGetAll(null, CleanroomBatch.class)) {
				CleanroomBatch b = (CleanroomBatch) o;
				if (b.getStatus() == 0 && b.getTreatmentType() != null) {
					batches.add(b);
					numbers.add(b.getCleanRoomBatchNumber());
				}
			}
			Object picked = numbers.isEmpty() ? null : JOptionPane.showInputDialog(form, null,
					ABSResourceBundle.getBundle("GenericScan_Res").getString("titleSelectTreatmentBatch"), JOptionPane.QUESTION_MESSAGE,
					null, numbers.toArray(), numbers.get(0));
			if (picked != null) {
				LastTreatmentBatchContainer.getInstance().setBatch(batches.get(numbers.indexOf(picked)));
			}
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
