package obvatia.forms.scan;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.scan.JScanButton;
import obvatia.util.ABSIconProvider;

import javax.swing.Action;

/**
 * A scan screen's button that prints, shown with the print icon.
 */
public class JScanPrintButton extends JScanButton {

	private static final long serialVersionUID = 1L;

	public JScanPrintButton(DTODialogInfo dialogInfo, int keyCode, String text, Action action) {
		super(keyCode, text, action);
		setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Print.gif"));
	}
}
