/*
 * Builds the save button, with its text from key btnSave of MainFrame_Res and the component name
 * btnSave. It shares the Ok.gif icon with the confirm button.
 */
package obvatia.swing.button;

import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;

/**
 * The button that saves.
 */
public class JABSSaveButton extends JABSButton {

	private static final long serialVersionUID = 1L;

	public JABSSaveButton(boolean toolBarButton) {
		super(toolBarButton);
		setText(ABSResourceBundle.getBundle("MainFrame_Res").getString("btnSave"));
		setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Ok.gif"));
		setName("btnSave");
	}
}
