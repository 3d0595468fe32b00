package obvatia.bl.plant;

import obvatia.bl.POCodeDescription;

/**
 * A compartment of a washing machine: the load it takes (kg) and its colour (hexadecimal) on the scan screens.
 */
public class MachineCompartment extends POCodeDescription {

	private static final long serialVersionUID = 1L;

	private long maxLoad;
	private String color;

	public long getMaxLoad() {
		return maxLoad;
	}

	public String getColor() {
		return color;
	}
}
