package obvatia.bl.delivery;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;

/**
 * A delivery (packing) note of a customer, delivered at a route stop.
 */
public class PackingNote extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private Customer customer;
	private RouteStop routeStop;

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public RouteStop getRouteStop() {
		return routeStop;
	}

	public void setRouteStop(RouteStop routeStop) {
		this.routeStop = routeStop;
	}
}
