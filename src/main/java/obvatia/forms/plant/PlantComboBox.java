package obvatia.forms.plant;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.plant.Plant;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

import java.util.Collections;

public class PlantComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public PlantComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	/**
	 * A combo of all plants, or only of the plant of the current business unit.
	 */
	public static PlantComboBox createComboBox(DTODialogInfo dialogInfo, boolean onlyCurrentPlant) {
		PlantComboBox combo = new PlantComboBox(dialogInfo);
		try {
			if (onlyCurrentPlant) {
				combo.setItems(Collections.singletonList(ABSSettings.getCurrentBusinessUnit().getPlant()));
			} else {
				combo.setItems(combo.loadAll(Plant.class, null));
			}
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		return combo;
	}
}
