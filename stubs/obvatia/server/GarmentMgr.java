/*
 * Stand-in for the application server's GarmentMgr.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.delivery.SortBatchContents;
import obvatia.bl.garment.CharacteristicsTemplate;
import obvatia.bl.garment.QualityGrade;
import obvatia.bl.garment.SoundConfiguration;
import obvatia.exceptions.ServerArchipelException;

import java.util.ArrayList;
import java.util.List;

public class GarmentMgr extends GenericMgr {

	public GarmentMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	/**
	 * The flex fields (characteristics templates) of the dialog.
	 */
	public List<CharacteristicsTemplate> getAllFlexFieldsPerDialog(String dialogCode) throws ServerArchipelException {
		List<CharacteristicsTemplate> result = new ArrayList<>();
		for (CharacteristicsTemplate template : store().getAll(CharacteristicsTemplate.class)) {
			if (dialogCode.equals(template.getDialogCode())) {
				result.add(template);
			}
		}
		return result;
	}

	/**
	 * The quality grade with the highest priority (priority 1 is the highest).
	 */
	public long getQualityGradeIDWithHighestPriority() throws ServerArchipelException {
		QualityGrade best = null;
		for (QualityGrade grade : store().getAll(QualityGrade.class)) {
			if (best == null || grade.getPriority() < best.getPriority()) {
				best = grade;
			}
		}
		if (best == null) {
			throw new ServerArchipelException("No quality grade defined");
		}
		return best.getID();
	}

	/**
	 * The in-scans of a garment batch (the kind 0: all of them).
	 */
	public int getNumberOfScans(long garmentBatchID, int kind) throws ServerArchipelException {
		return new ScanMgr(dialogInfo).getNumberOfScans(garmentBatchID);
	}

	/**
	 * The sound configured for the event of the category; null for none.
	 */
	public SoundConfiguration getSoundConfigurationForEvent(String category, String event) throws ServerArchipelException {
		return store().getAll(SoundConfiguration.class).stream()
				.filter(s -> category.equals(s.getCategory()) && event.equals(s.getEvent())).findFirst().orElse(null);
	}

	/**
	 * Where the item is sorted for its out-scan: its sort batch contents of the status; null when it is not sorted.
	 */
	public SortBatchContents getSortBatchContentsForOutscan(long uniqueItemID, int status) throws ServerArchipelException {
		return store().getAll(SortBatchContents.class).stream()
				.filter(c -> c.getUniqueItemID() == uniqueItemID && c.getStatus() == status).findFirst().orElse(null);
	}
}
