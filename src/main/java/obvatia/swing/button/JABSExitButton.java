/*
 * Builds the exit button, with its text from key btnExit of MainFrame_Res and the component name
 * btnExit. It uses the same Cancel.gif icon as the cancel button.
 */
package obvatia.swing.button;

import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;

/**
 * The button that closes a form.
 */
public class JABSExitButton extends JABSButton {

	private static final long serialVersionUID = 1L;

	public JABSExitButton(boolean toolBarButton) {
		super(toolBarButton);
		setText(ABSResourceBundle.getBundle("MainFrame_Res").getString("btnExit"));
		setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Cancel.gif"));
		setName("btnExit");
	}
}
