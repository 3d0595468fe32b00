package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * A day of the week on which the customer is delivered; the type tells how (e.g. 'D' delivery, 'B' billing).
 */
public class DeliveryDay extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private Day day;
	/**
	 * Neither constructor sets the type, so it is the char 0 until setDeliveryType is called.
	 */
	private char deliveryType;

	public DeliveryDay() {
	}

	public DeliveryDay(Day day) {
		this.day = day;
	}

	public Day getDay() {
		return day;
	}

	public void setDay(Day day) {
		this.day = day;
	}

	public char getDeliveryType() {
		return deliveryType;
	}

	public void setDeliveryType(char deliveryType) {
		this.deliveryType = deliveryType;
	}
}
