package obvatia.scan;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * A button of the scan screens, pressed also by its function key (a key code of KeyEvent) anywhere in its window.
 */
public class JScanButton extends JButton {

	private static final long serialVersionUID = 1L;

	public JScanButton(int keyCode, String text, Action action) {
		super(action);
		setText(text);
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(keyCode, 0), "scanButton");
		getActionMap().put("scanButton", new AbstractAction() {

			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				if (isEnabled()) {
					doClick();
				}
			}
		});
	}
}
