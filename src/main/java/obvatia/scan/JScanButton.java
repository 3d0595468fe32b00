package obvatia.scan;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * A button of a scan screen's toolbar, also pressed by its key (e.g. F3, or Ctrl+M) anywhere in the window, so that
 * the user need not leave the scanner for the mouse.
 */
public class JScanButton extends JButton {

	private static final long serialVersionUID = 1L;

	private static final String KEY_ACTION = "scanButtonKey";

	private final KeyStroke keyStroke;

	/**
	 * @param keyCode the key (KeyEvent.VK_...; 0 for none)
	 * @param modifiers the modifiers of the key (InputEvent masks)
	 */
	public JScanButton(int keyCode, int modifiers) {
		keyStroke = keyCode == 0 ? null : KeyStroke.getKeyStroke(keyCode, modifiers);
		if (keyStroke != null) {
			getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, KEY_ACTION);
			getActionMap().put(KEY_ACTION, new AbstractAction() {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					if (isEnabled() && isShowing()) {
						doClick();
					}
				}
			});
		}
		setFocusable(false);
	}

	public JScanButton(int keyCode, int modifiers, String text, Action action) {
		this(keyCode, modifiers);
		setAction(action);
		setText(text);
		setName(text);
		setToolTipText(keyStroke == null ? text : text + " (" + keyText() + ")");
	}

	public JScanButton(int keyCode, String text, Action action) {
		this(keyCode, 0, text, action);
	}

	private String keyText() {
		String modifiers = InputEvent.getModifiersExText(keyStroke.getModifiers());
		return (modifiers.isEmpty() ? "" : modifiers + "+") + KeyEvent.getKeyText(keyStroke.getKeyCode());
	}

	/**
	 * Releases the action and the key of the button.
	 */
	public void removeScanButtonListener() {
		setAction(null);
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).clear();
		getActionMap().clear();
	}
}
