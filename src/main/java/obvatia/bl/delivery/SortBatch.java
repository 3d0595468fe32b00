package obvatia.bl.delivery;

import obvatia.bl.PersistentObject;

import java.awt.Color;

/**
 * A batch of the sorting system into which the items for one delivery are sorted, shown in its colour.
 */
public class SortBatch extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long batchNumber;
	private Color color;

	public long getBatchNumber() {
		return batchNumber;
	}

	public Color getColor() {
		return color;
	}
}
