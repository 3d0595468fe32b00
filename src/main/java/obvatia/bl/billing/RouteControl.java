package obvatia.bl.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.delivery.Route;
import obvatia.bl.plant.Employee;

/**
 * One run of a route on a driving date: its driver and its settlement status (1 open, not yet settled).
 */
public class RouteControl extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private Employee driver;
	private int settlementstatus;

	public Employee getDriver() {
		return driver;
	}

	public void setDriver(Employee driver) {
		this.driver = driver;
	}

	public int getSettlementstatus() {
		return settlementstatus;
	}

	public void setSettlementstatus(int settlementstatus) {
		this.settlementstatus = settlementstatus;
	}

	private Route route;
	private java.sql.Date drivingDate;

	public Route getRoute() {
		return route;
	}

	public void setRoute(Route route) {
		this.route = route;
	}

	public java.sql.Date getDrivingDate() {
		return drivingDate;
	}

	public void setDrivingDate(java.sql.Date drivingDate) {
		this.drivingDate = drivingDate;
	}
}
