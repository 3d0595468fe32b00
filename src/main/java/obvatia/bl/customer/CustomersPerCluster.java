/*
 * Links one Customer to one Cluster as a PersistentObject of its own. Both references start null
 * and are set through plain setters with no checks.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

public class CustomersPerCluster extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private Customer customer;
	private Cluster cluster;

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public Cluster getCluster() {
		return cluster;
	}

	public void setCluster(Cluster cluster) {
		this.cluster = cluster;
	}
}
