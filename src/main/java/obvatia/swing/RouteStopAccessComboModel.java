package obvatia.swing;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.util.ABSResourceBundle;

/**
 * The access of a user group to the route stops: 0 none, 1 inquiry, 2 modify (the value is the option's index).
 */
public class RouteStopAccessComboModel {

	public JABSOptionsComboBox createComboBox(DTODialogInfo dialogInfo) {
		ABSResourceBundle res = ABSResourceBundle.getBundle("UserGroup_Res");
		JABSOptionsComboBox combo = new JABSOptionsComboBox(dialogInfo);
		combo.addOption(0, res.getString("lblNoAccess"));
		combo.addOption(1, res.getString("lblInquiry"));
		combo.addOption(2, res.getString("lblModify"));
		return combo;
	}
}
