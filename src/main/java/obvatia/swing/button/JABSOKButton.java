/*
 * Builds the confirm button, with its text from key btnOK of MainFrame_Res, the Ok.gif icon and
 * the component name btnOK. The toolBarButton flag goes straight to the superclass.
 */
package obvatia.swing.button;

import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;

/**
 * The button that confirms a dialog.
 */
public class JABSOKButton extends JABSButton {

	private static final long serialVersionUID = 1L;

	public JABSOKButton(boolean toolBarButton) {
		super(toolBarButton);
		setText(ABSResourceBundle.getBundle("MainFrame_Res").getString("btnOK"));
		setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Ok.gif"));
		setName("btnOK");
	}
}
