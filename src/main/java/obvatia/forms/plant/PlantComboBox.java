/*
 * Combo box of plants, holding either all plants loaded from the server or a single entry for the
 * current business unit's plant. The single-plant box is never loaded, so calling refresh on it
 * would replace that entry with all plants.
 */
package obvatia.forms.plant;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.plant.Plant;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

import java.util.Collections;

/**
 * The plants to choose from.
 */
public class PlantComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public PlantComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static PlantComboBox createComboBox(DTODialogInfo dialogInfo) {
		PlantComboBox cmb = new PlantComboBox(dialogInfo);
		cmb.refresh();
		return cmb;
	}

	/**
	 * A combo of all plants, or only of the plant of the current business unit.
	 */
	public static PlantComboBox createComboBox(DTODialogInfo dialogInfo, boolean onlyCurrentPlant) {
		if (!onlyCurrentPlant) {
			return createComboBox(dialogInfo);
		}
		PlantComboBox cmb = new PlantComboBox(dialogInfo);
		// No server call is made here; the plant object comes from the current business unit
		// settings.
		cmb.setItems(Collections.singletonList(ABSSettings.getCurrentBusinessUnit().getPlant()));
		return cmb;
	}

	public void refresh() {
		try {
			setItems(loadAll(Plant.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
