package obvatia.bl.customer;

/**
 * The price of a service event of a customer (1 increase, 2 decrease of the circulating inventory).
 */
public class ServiceEventPrice extends GenericPrice {

	private static final long serialVersionUID = 1L;

	private Customer customer;
	private int eventType;

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public int getEventType() {
		return eventType;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}
}
