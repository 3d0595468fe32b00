package obvatia.swing.button;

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
}
