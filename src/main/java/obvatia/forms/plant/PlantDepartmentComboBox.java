package obvatia.forms.plant;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.plant.PlantDepartment;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

public class PlantDepartmentComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public PlantDepartmentComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static PlantDepartmentComboBox createComboBox(DTODialogInfo dialogInfo) {
		PlantDepartmentComboBox comboBox = new PlantDepartmentComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	public void refresh() {
		try {
			setItems(loadAll(PlantDepartment.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
