/*
 * Extends POCodeMLDescription with a default tare weight, a maximum theoretical weight, a flag to
 * disinfect before delivery and an active flag; values are set through plain setters.
 */
package obvatia.bl.delivery;

import obvatia.bl.POCodeMLDescription;

public class ContainerType extends POCodeMLDescription {

	private static final long serialVersionUID = 1L;

	/**
	 * Plain doubles with no unit fixed here; both are 0 until set.
	 */
	private double defaultTareWeight;
	private double maxTheoreticalWeight;
	private boolean disinfectBeforeDelivery;
	/**
	 * A new type starts active until setActive(false) is called.
	 */
	private boolean active = true;

	public double getDefaultTareWeight() {
		return defaultTareWeight;
	}

	public void setDefaultTareWeight(double defaultTareWeight) {
		this.defaultTareWeight = defaultTareWeight;
	}

	public double getMaxTheoreticalWeight() {
		return maxTheoreticalWeight;
	}

	public void setMaxTheoreticalWeight(double maxTheoreticalWeight) {
		this.maxTheoreticalWeight = maxTheoreticalWeight;
	}

	public boolean isDisinfectBeforeDelivery() {
		return disinfectBeforeDelivery;
	}

	public void setDisinfectBeforeDelivery(boolean disinfectBeforeDelivery) {
		this.disinfectBeforeDelivery = disinfectBeforeDelivery;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
