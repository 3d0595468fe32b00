/*
 * Stand-in for the application server's GarmentMgr.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.garment.CharacteristicsTemplate;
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
}
