package obvatia.bl.delivery;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.customer.Customer;

/**
 * A delivery note (packing note) of a customer, delivered by a route run.
 */
public class PackingNote extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private Customer customer;
	private RouteControl routeControl;

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public RouteControl getRouteControl() {
		return routeControl;
	}

	public void setRouteControl(RouteControl routeControl) {
		this.routeControl = routeControl;
	}
}
