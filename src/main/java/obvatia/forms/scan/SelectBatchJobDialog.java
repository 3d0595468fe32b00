/*
 * Loads every batch job from the scan manager and keeps the unlocked ones whose plant department
 * has the same ID as the workstation's current one. Their batch numbers are offered in a combo
 * input dialog, and the job at the chosen number's position is returned. The dialog is centred on
 * the owner frame until setParent replaces it with the in-scan form.
 */
package obvatia.forms.scan;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.plant.PlantDepartment;
import obvatia.bl.scan.BatchJob;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.Component;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Picks a free batch job of the workstation's plant department to scan into.
 */
public class SelectBatchJobDialog {

	private final DTODialogInfo dialogInfo;
	private Component parent;

	public SelectBatchJobDialog(DTODialogInfo dialogInfo, Frame owner) {
		this.dialogInfo = dialogInfo;
		this.parent = owner;
	}

	public void setParent(InScanForm parent) {
		this.parent = parent;
	}

	/**
	 * The batch job picked; null when none.
	 */
	public BatchJob showSelectionDialog() {
		PlantDepartment pd = ABSSettings.getCurrentPlantDepartment();
		List<Long> numbers = new ArrayList<>();
		List<BatchJob> jobs = new ArrayList<>();
		try {
			for (Object o : ProxyAppServer.getInstance().getScanMgr(dialogInfo).genericGetAll(null, BatchJob.class)) {
				BatchJob job = (BatchJob) o;
				// Without a current plant department nothing qualifies, so the lists stay empty
				// and no dialog is shown.
				if (!job.isLocked() && pd != null && job.getPlantDepartment() != null && job.getPlantDepartment().getID() == pd.getID()) {
					jobs.add(job);
					numbers.add(job.getBatchNumber());
				}
			}
		} catch (Exception e) {
			// A failed load is reported, and the method goes on with whatever jobs were gathered
			// so far, possibly none.
			ExceptionHandler.handle(e);
		}
		Object picked = numbers.isEmpty() ? null : JOptionPane.showInputDialog(parent, null,
				ABSResourceBundle.getBundle("GenericScan_Res").getString("titleSelectBatchJob"), JOptionPane.QUESTION_MESSAGE, null,
				numbers.toArray(), numbers.get(0));
		// jobs and numbers are filled in step, so the index of the picked number is the job's
		// index; with a repeated batch number the first such job is returned.
		return picked == null ? null : jobs.get(numbers.indexOf(picked));
	}
}
