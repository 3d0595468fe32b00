package obvatia.swing;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * A row of components that wraps to the next line when the panel is too narrow.
 */
public class JFlexComponent extends JPanel {

	private static final long serialVersionUID = 1L;

	public JFlexComponent() {
		super(new FlowLayout(FlowLayout.LEFT, 4, 2));
	}
}
