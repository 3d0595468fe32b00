package obvatia.bl.customer;

import java.util.Objects;

/**
 * A wash price; its price type tells the kind: 1 normal, 2 per change of garment, 3 CDN, 4 split, 5 heavy soil.
 */
public class GenericWashPrice extends GenericPrice {

	private static final long serialVersionUID = 1L;

	private int priceType;

	public int getPriceType() {
		return priceType;
	}

	public void setPriceType(int priceType) {
		this.priceType = priceType;
	}

	public GenericWashPrice() {
	}

	public GenericWashPrice(long id) {
		setID(id);
	}

	/**
	 * Equal when ID and start date are: an unsaved price (ID -1) equals only an empty one.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof GenericPrice && ((GenericPrice) o).getID() == getID()
				&& Objects.equals(((GenericPrice) o).getStartDate(), getStartDate());
	}

	@Override
	public int hashCode() {
		return Long.hashCode(getID());
	}
}
