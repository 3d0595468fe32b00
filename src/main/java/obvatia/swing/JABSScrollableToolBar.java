package obvatia.swing;

import obvatia.swing.button.JABSButton;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The toolbar of a form: a row of buttons. When the toolbar is narrower than the row, the buttons wrap into as many
 * rows as it needs, and it asks for their height: every button stays reachable at any width.
 */
public class JABSScrollableToolBar extends JPanel {

	private static final long serialVersionUID = 1L;

	public JABSScrollableToolBar(ArrayList<JABSButton> buttons) {
		super(new RowsLayout());
		addButtonsToolBar(buttons, false);
	}

	public void addButtonsToolBar(ArrayList<JABSButton> buttons, boolean removeOld) {
		if (removeOld) {
			removeAll();
		}
		if (buttons != null) {
			for (JABSButton b : buttons) {
				add(b);
			}
		}
		revalidate();
	}

	/**
	 * At another width the buttons may need another number of rows: the form is laid out again.
	 */
	@Override
	public void setBounds(int x, int y, int width, int height) {
		boolean otherWidth = width != getWidth();
		super.setBounds(x, y, width, height);
		if (otherWidth) {
			SwingUtilities.invokeLater(this::revalidate);
		}
	}

	/**
	 * The buttons from the left, wrapped as FlowLayout wraps them; the preferred height is that of the rows at the
	 * toolbar's width.
	 */
	private static class RowsLayout extends FlowLayout {

		private static final long serialVersionUID = 1L;

		RowsLayout() {
			super(FlowLayout.LEFT, 2, 2);
		}

		@Override
		public Dimension preferredLayoutSize(Container target) {
			Dimension oneRow = super.preferredLayoutSize(target);
			if (target.getWidth() == 0 || oneRow.width <= target.getWidth()) {
				return oneRow;
			}
			Insets insets = target.getInsets();
			int maxWidth = target.getWidth() - (insets.left + insets.right + getHgap() * 2);
			int rowsHeight = 0;
			int rowWidth = 0;
			int rowHeight = 0;
			for (Component c : target.getComponents()) {
				if (c.isVisible()) {
					Dimension d = c.getPreferredSize();
					if (rowWidth > 0 && rowWidth + d.width > maxWidth) {
						rowsHeight += rowHeight + getVgap();
						rowWidth = 0;
						rowHeight = 0;
					}
					rowWidth += (rowWidth > 0 ? getHgap() : 0) + d.width;
					rowHeight = Math.max(rowHeight, d.height);
				}
			}
			return new Dimension(oneRow.width, rowsHeight + rowHeight + insets.top + insets.bottom + getVgap() * 2);
		}
	}
}
