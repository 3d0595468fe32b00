package obvatia.bl.delivery;

import obvatia.bl.PersistentObject;

/**
 * A line of a delivery note: the quantity delivered and its price.
 */
public class PackingNoteLine extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private PackingNote packingNote;
	private int deliveredAmount;
	private Double price;

	public PackingNote getPackingNote() {
		return packingNote;
	}

	public void setPackingNote(PackingNote packingNote) {
		this.packingNote = packingNote;
	}

	public int getDeliveredAmount() {
		return deliveredAmount;
	}

	public void setDeliveredAmount(int deliveredAmount) {
		this.deliveredAmount = deliveredAmount;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}
}
