/*
 * Stand-in for the application server's GarmentMgr.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.garment.CharacteristicsTemplate;
import obvatia.bl.garment.QualityGrade;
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
}
