package obvatia.bl.garment;

import obvatia.bl.POCodeDescription;

/**
 * A reason of an inventory change (inventory trigger 5: a delivery free of charge), for garments, linen or both.
 */
public class ReasonCode extends POCodeDescription {

	private static final long serialVersionUID = 1L;

	private int inventoryTrigger;
	private boolean garmentReason;
	private boolean linenReason;
	private boolean active = true;

	public int getInventoryTrigger() {
		return inventoryTrigger;
	}

	public boolean isGarmentReason() {
		return garmentReason;
	}

	public boolean isLinenReason() {
		return linenReason;
	}

	public boolean isActive() {
		return active;
	}
}
