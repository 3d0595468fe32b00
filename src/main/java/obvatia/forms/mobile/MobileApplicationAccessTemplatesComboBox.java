/*
 * Fills a combo box with mobile application access template headers loaded without selection
 * criteria. createComboBox loads them immediately, and refresh reloads them, passing failures to
 * the exception handler.
 */
package obvatia.forms.mobile;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.mobile.MAATemplateHeader;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

public class MobileApplicationAccessTemplatesComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public MobileApplicationAccessTemplatesComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static MobileApplicationAccessTemplatesComboBox createComboBox(DTODialogInfo dialogInfo) {
		MobileApplicationAccessTemplatesComboBox comboBox = new MobileApplicationAccessTemplatesComboBox(dialogInfo);
		comboBox.refresh();
		return comboBox;
	}

	public void refresh() {
		try {
			setItems(loadAll(MAATemplateHeader.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
