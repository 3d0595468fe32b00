package obvatia.forms.plant;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.plant.Plant;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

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

	public void refresh() {
		try {
			setItems(loadAll(Plant.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
