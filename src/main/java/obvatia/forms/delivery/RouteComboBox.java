package obvatia.forms.delivery;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Day;
import obvatia.bl.delivery.Route;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

/**
 * The routes of the current plant, of one driving day once a day is given.
 */
public class RouteComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public RouteComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static RouteComboBox createComboBox(DTODialogInfo dialogInfo) {
		return new RouteComboBox(dialogInfo);
	}

	/**
	 * Shows the routes driven on the day; all routes of the plant when the day is null.
	 */
	public void refresh(Day day) {
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("plant_id", 1, ABSSettings.getCurrentBusinessUnit().getPlant().getID(), 9);
		if (day != null) {
			sc.addCondition("drivingDay_id", 1, day.getID(), 9);
		}
		try {
			setItems(loadAll(Route.class, sc));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
