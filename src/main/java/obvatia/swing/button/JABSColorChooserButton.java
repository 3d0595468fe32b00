package obvatia.swing.button;

import java.awt.Color;

import javax.swing.JColorChooser;

/**
 * A button that shows a colour; a click lets the user choose another.
 */
public class JABSColorChooserButton extends JABSButton {

	private static final long serialVersionUID = 1L;

	private Color color;

	public JABSColorChooserButton() {
		super(" ");
		addActionListener(e -> {
			Color chosen = JColorChooser.showDialog(this, getToolTipText(), color);
			if (chosen != null) {
				setColor(chosen);
			}
		});
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
		setBackground(color);
	}
}
