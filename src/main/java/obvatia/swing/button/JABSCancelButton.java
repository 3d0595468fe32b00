/*
 * Builds the standard cancel button, with its text from key btnCancel of the MainFrame_Res bundle,
 * the Cancel.gif icon and the component name btnCancel.
 */
package obvatia.swing.button;

import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;

/**
 * The button that cancels an action.
 */
public class JABSCancelButton extends JABSButton {

	private static final long serialVersionUID = 1L;

	public JABSCancelButton() {
		// Passes false as the toolBarButton flag.
		this(false);
	}

	public JABSCancelButton(boolean toolBarButton) {
		super(toolBarButton);
		setText(ABSResourceBundle.getBundle("MainFrame_Res").getString("btnCancel"));
		setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Cancel.gif"));
		setName("btnCancel");
	}
}
