/*
 * Wraps GridBagLayout so that components are placed by row and column with short calls. The
 * overloads narrow down to one that builds the GridBagConstraints, filling in anchor WEST, no
 * fill, a span of one cell and the panel's insets where the caller leaves them out, and deriving
 * the weights from the fill. The Dimension constants give common field sizes, all 21 pixels high
 * except the touch size.
 */
package obvatia.swing;

import obvatia.bl.applicationaccess.DTODialogInfo;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * A panel that lays its components out in a grid of rows and columns (GridBagLayout).
 */
public class ABSGridBagPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public static final Dimension TINY_FIELD = new Dimension(60, 21);
	public static final Dimension SHORT_FIELD = new Dimension(90, 21);
	public static final Dimension MEDIUM_FIELD = new Dimension(120, 21);
	public static final Dimension LONG_FIELD = new Dimension(250, 21);

	private final DTODialogInfo dialogInfo;
	/**
	 * Used by every overload that takes no insets of its own; 2 pixels above and below and 4 at
	 * the sides unless other insets are given to the constructor.
	 */
	private final Insets insets;

	public ABSGridBagPanel(DTODialogInfo dialogInfo) {
		this(dialogInfo, new Insets(2, 4, 2, 4));
	}

	public ABSGridBagPanel(DTODialogInfo dialogInfo, Insets insets) {
		super(new GridBagLayout());
		this.dialogInfo = dialogInfo;
		this.insets = insets;
	}

	public DTODialogInfo getDialogInfo() {
		return dialogInfo;
	}

	public void addComponent(Component c, int row, int col) {
		addComponent(c, row, col, 1, 1);
	}

	public void addComponent(Component c, int row, int col, int width, int height) {
		addComponent(c, row, col, width, height, GridBagConstraints.WEST, GridBagConstraints.NONE);
	}

	public void addComponent(Component c, int row, int col, int width, int height, int anchor, int fill) {
		addComponent(c, row, col, width, height, anchor, fill, insets);
	}

	public void addComponent(Component c, int row, int col, int width, int height, int anchor, int fill, Insets insets) {
		// A component stretched along an axis gets weight 1.0 there so that it takes the spare
		// room, otherwise 0.0: fill HORIZONTAL gives weights 1.0 and 0.0.
		double weightX = fill == GridBagConstraints.BOTH || fill == GridBagConstraints.HORIZONTAL ? 1.0 : 0.0;
		double weightY = fill == GridBagConstraints.BOTH || fill == GridBagConstraints.VERTICAL ? 1.0 : 0.0;
		// GridBagConstraints takes the column first as gridx and the row as gridy, with no
		// internal padding.
		add(c, new GridBagConstraints(col, row, width, height, weightX, weightY, anchor, fill, insets, 0, 0));
	}

	public void addComponent(Component c, int row, int col, int width, int height, int anchor, int fill, double weightX, double weightY) {
		// The weights are taken as given here rather than derived from the fill, with the panel's
		// insets.
		add(c, new GridBagConstraints(col, row, width, height, weightX, weightY, anchor, fill, insets, 0, 0));
	}

	public void addFilledComponent(Component c, int row, int col) {
		// For example addFilledComponent(c, 0, 1) puts c in column 1 of row 0, filling both ways
		// with weights 1.0 and 1.0.
		addFilledComponent(c, row, col, 1, 1, GridBagConstraints.BOTH);
	}

	/**
	 * One cell, filled as <code>fill</code> tells (a GridBagConstraints fill).
	 */
	public void addFilledComponent(Component c, int row, int col, int fill) {
		addFilledComponent(c, row, col, 1, 1, fill);
	}

	public void addFilledComponent(Component c, int row, int col, int width, int height, int fill) {
		addComponent(c, row, col, width, height, GridBagConstraints.WEST, fill);
	}

	public void addAnchoredComponent(Component c, int row, int col, int anchor) {
		addAnchoredComponent(c, row, col, 1, 1, anchor);
	}

	public void addAnchoredComponent(Component c, int row, int col, int width, int height, int anchor) {
		addComponent(c, row, col, width, height, anchor, GridBagConstraints.NONE);
	}

	public static final Dimension SHORT_2_FIELD = new Dimension(75, 21);
	public static final Dimension SHORT_5_FIELD = new Dimension(150, 21);
	public static final Dimension DIMENSION_140 = new Dimension(140, 21);
	public static final Dimension MEDIUM_2_FIELD = new Dimension(180, 21);
	public static final Dimension LONG_3_FIELD = new Dimension(220, 21);
	/** a button to be pressed on a touch screen */
	public static final Dimension TOUCH_FIELD = new Dimension(40, 30);
}
