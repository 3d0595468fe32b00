/*
 * Combo box of the departments whose plant_id is that of the current business unit's plant. The
 * plant is read again on each refresh, so a refresh after the business unit changes shows the new
 * plant's departments. When a load fails, the exception goes to ExceptionHandler and the old items
 * stay.
 */
package obvatia.forms.plant;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.plant.PlantDepartment;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

/**
 * The departments of the current plant to choose from.
 */
public class PlantDepartmentComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public PlantDepartmentComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static PlantDepartmentComboBox createComboBox(DTODialogInfo dialogInfo) {
		PlantDepartmentComboBox cmb = new PlantDepartmentComboBox(dialogInfo);
		cmb.refresh();
		return cmb;
	}

	public void refresh() {
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("plant_id", 1, ABSSettings.getCurrentBusinessUnit().getPlant().getID(), 9);
		try {
			setItems(loadAll(PlantDepartment.class, sc));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
