package obvatia.bl.product;

import obvatia.bl.POCodeDescription;

/**
 * The washing process of an item: sorting after the in-scan puts the items of one process together, shown in its
 * colour (hexadecimal, e.g. "#3366FF").
 */
public class WashingProcess extends POCodeDescription {

	private static final long serialVersionUID = 1L;

	private String color;

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}
}
