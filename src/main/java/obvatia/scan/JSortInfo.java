/*
 * Shows one large, centred, bold line of sorting text, with an optional second line below it,
 * inside a grey border. The text setters and the foreground colour apply to both labels.
 */
package obvatia.scan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The large sorting information of a scan screen (e.g. the washing process), in the colour of the sorting, with an
 * optional second line.
 */
public class JSortInfo extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JLabel first = new JLabel(" ", SwingConstants.CENTER);
	private final JLabel second = new JLabel("", SwingConstants.CENTER);

	public JSortInfo() {
		super(new BorderLayout());
		setBorder(BorderFactory.createLineBorder(Color.GRAY));
		first.setFont(first.getFont().deriveFont(Font.BOLD, 36f));
		second.setFont(second.getFont().deriveFont(Font.BOLD, 36f));
		add(first, BorderLayout.CENTER);
		add(second, BorderLayout.SOUTH);
	}

	public void setText(String text) {
		setText(text, "");
	}

	public void setText(String text, String text2) {
		// A null or empty first line shows a single space, so the label keeps the height of a line
		// of text. getText trims that space back to an empty string.
		first.setText(text == null || text.isEmpty() ? " " : text);
		second.setText(text2 == null ? "" : text2);
	}

	public String getText() {
		return first.getText().trim();
	}

	public String getText2() {
		return second.getText();
	}

	public void setSmallerFontForSecondText() {
		second.setFont(second.getFont().deriveFont(18f));
	}

	@Override
	public void setForeground(Color fg) {
		super.setForeground(fg);
		// The JPanel constructor can set the foreground before the label fields are initialised,
		// so they may still be null here.
		if (first != null) {
			first.setForeground(fg);
			second.setForeground(fg);
		}
	}
}
