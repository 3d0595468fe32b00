/*
 * Combo box of employee functions. createComboBox returns it empty, and refresh fills it, limited
 * to active functions when asked. Load failures go to the exception handler.
 */
package obvatia.forms.plant;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.plant.EmployeeFunction;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

public class EmployeeFunctionComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public EmployeeFunctionComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static EmployeeFunctionComboBox createComboBox(DTODialogInfo dialogInfo) {
		return new EmployeeFunctionComboBox(dialogInfo);
	}

	/**
	 * Lists the employee functions, only the active ones when asked.
	 */
	public void refresh(boolean onlyActive) {
		// Without onlyActive the criteria stay empty, so functions load with no condition.
		SelectionCriteria sc = new SelectionCriteria();
		if (onlyActive) {
			sc.addCondition("active_YN", 1, "Y", 9);
		}
		try {
			setItems(loadAll(EmployeeFunction.class, sc));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
