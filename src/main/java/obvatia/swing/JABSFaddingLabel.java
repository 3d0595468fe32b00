package obvatia.swing;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * The title label of a form; it keeps its height while it has no text yet.
 */
public class JABSFaddingLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	public JABSFaddingLabel() {
		super(" ");
		setOpaque(true);
		setBackground(new Color(70, 110, 160));
		setForeground(Color.WHITE);
		setFont(getFont().deriveFont(Font.BOLD, 14f));
		setBorder(BorderFactory.createEmptyBorder(4, 8, 4, 8));
	}
}
