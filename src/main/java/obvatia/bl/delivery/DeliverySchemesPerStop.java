/*
 * Joins three references, a RouteStop, a Day and a DeliveryScheme, into one persistent row;
 * nothing here requires any of them to be set.
 */
package obvatia.bl.delivery;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Day;
import obvatia.bl.customer.DeliveryScheme;

/**
 * A route stop that serves a delivery scheme of the customer on a day.
 */
public class DeliverySchemesPerStop extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private RouteStop routeStop;
	private Day day;
	/**
	 * The field and its accessors use the lower-case spelling deliveryscheme; keep it when
	 * referring to them by name.
	 */
	private DeliveryScheme deliveryscheme;

	public RouteStop getRouteStop() {
		return routeStop;
	}

	public void setRouteStop(RouteStop routeStop) {
		this.routeStop = routeStop;
	}

	public Day getDay() {
		return day;
	}

	public void setDay(Day day) {
		this.day = day;
	}

	public DeliveryScheme getDeliveryscheme() {
		return deliveryscheme;
	}

	public void setDeliveryscheme(DeliveryScheme deliveryscheme) {
		this.deliveryscheme = deliveryscheme;
	}
}
