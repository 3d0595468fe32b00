package obvatia.swing.button;

import obvatia.swing.ABSSettings;

import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * The button of the client; a toolbar button takes no focus by TAB.
 */
public class JABSButton extends JButton {

	private static final long serialVersionUID = 1L;

	private boolean enablingRefused;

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
	 * A button that is not allowed to be enabled stays disabled whatever <code>setEnabled</code> asks.
	 */
	public void setAllowsEnabled(boolean allowsEnabled) {
		enablingRefused = !allowsEnabled;
		if (enablingRefused) {
			super.setEnabled(false);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled && !enablingRefused);
	}

	/**
	 * Shows the button's text on the toolbar: the text it was given, or else its tool tip.
	 */
	public void setABSText() {
		if ((getText() == null || getText().isEmpty()) && getToolTipText() != null) {
			setText(getToolTipText());
		}
	}
}
