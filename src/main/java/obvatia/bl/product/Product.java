package obvatia.bl.product;

import obvatia.bl.POCodeMLDescription;

public class Product extends POCodeMLDescription {

	private static final long serialVersionUID = 1L;

	private boolean active = true;

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
