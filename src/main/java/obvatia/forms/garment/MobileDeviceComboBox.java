/*
 * Offers the mobile devices that a given employee may be assigned. createComboBox returns an empty
 * box, and refresh fills it for one employee, workspot kind and plant. Any load failure goes to
 * the exception handler.
 */
package obvatia.forms.garment;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.garment.MobileDevice;
import obvatia.bl.plant.Employee;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.Collection;

public class MobileDeviceComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public MobileDeviceComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static MobileDeviceComboBox createComboBox(DTODialogInfo dialogInfo) {
		return new MobileDeviceComboBox(dialogInfo);
	}

	/**
	 * Lists the mobile devices of the plant that no other employee has; only a driver (route workspot) gets one.
	 */
	public void refresh(long employeeID, boolean routeWorkspot, long plantID) {
		// When the workspot is not a route, the list stays empty and is still set, clearing any
		// earlier items.
		ArrayList<MobileDevice> free = new ArrayList<>();
		try {
			if (routeWorkspot) {
				SelectionCriteria sc = new SelectionCriteria();
				sc.addCondition("plant_id", 1, plantID, 9);
				Collection employees = loadAll(Employee.class, sc);
				// The same plant condition filters both the employees and the devices.
				for (Object o : loadAll(MobileDevice.class, sc)) {
					MobileDevice device = (MobileDevice) o;
					// A device is free unless some other employee holds it. If employee 5 holds
					// device 12, refreshing for employee 5 lists device 12, while refreshing for
					// employee 7 leaves it out.
					if (employees.stream().noneMatch(e -> ((Employee) e).getID() != employeeID
							&& ((Employee) e).getMobileDevice() != null
							&& ((Employee) e).getMobileDevice().getID() == device.getID())) {
						free.add(device);
					}
				}
			}
			setItems(free);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
