/*
 * Combo box of every service team loaded from the server. createComboBox fills it once and refresh
 * fills it again; when a load fails, ExceptionHandler reports it and the items stay unchanged.
 */
package obvatia.forms.plant;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.plant.ServiceTeam;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

public class ServiceTeamComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public ServiceTeamComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static ServiceTeamComboBox createComboBox(DTODialogInfo dialogInfo) {
		ServiceTeamComboBox comboBox = new ServiceTeamComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	public void refresh() {
		try {
			setItems(loadAll(ServiceTeam.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
