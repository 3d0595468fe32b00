package obvatia.swing.button;

/**
 * A button that opens a dialog: its text ends in "...".
 */
public class JABSOpenDialogButton extends JABSButton {

	private static final long serialVersionUID = 1L;

	public JABSOpenDialogButton(String text) {
		super(text + "...");
	}
}
