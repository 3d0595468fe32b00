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

	private int accessLevel = -1;

	/**
	 * The access level of the button's action for the user (0 full, 1 read only); -1 when it is not controlled.
	 */
	public int getAccessLevel() {
		return accessLevel;
	}

	public void setAccessLevel(int accessLevel) {
		this.accessLevel = accessLevel;
	}

	/**
	 * Shows the button's text only when the user shows toolbar texts (the tool tip keeps it).
	 */
	public void setABSText() {
		if (getText() != null && !getText().isEmpty()) {
			setToolTipText(getText());
		}
		if (!ABSSettings.isShowToolbarText() && getIcon() != null) {
			setText("");
		}
	}
}
