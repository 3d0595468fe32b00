package obvatia.swing.button;

import obvatia.swing.ABSSettings;

import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * The button of the client; a toolbar button takes no focus by TAB.
 */
public class JABSButton extends JButton {

	private static final long serialVersionUID = 1L;

	public JABSButton() {
		super();
	}

	public JABSButton(boolean toolBarButton) {
		super();
		setTABTraverseable(!toolBarButton);
	}

	public JABSButton(String text) {
		super(text);
	}

	public void setTABTraverseable(boolean traverseable) {
		setFocusable(traverseable);
	}

	public void actionDestroy() {
		for (ActionListener l : getActionListeners()) {
			removeActionListener(l);
		}
	}

	/**
	 * Shows the button's text on the toolbar when the settings ask for it; the text is the tool tip in any case.
	 */
	public void setABSText() {
		setToolTipText(getText());
		if (!ABSSettings.isShowToolbarText()) {
			setText("");
		}
	}
}
