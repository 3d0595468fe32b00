package obvatia.bl.delivery;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.ContactPerson;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.Department;

import java.sql.Date;
import java.time.LocalTime;

/**
 * A stop of a route at a department of a customer: its place in the route, the delivery times and the period in
 * which it is driven (no end date: still driven).
 */
public class RouteStop extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private Route route;
	private int stopNumber;
	private Customer customer;
	private Department department;
	private LocalTime timeFrom;
	private LocalTime timeTo;
	private Date activeDate;
	private Date inactiveDate;

	public Route getRoute() {
		return route;
	}

	public void setRoute(Route route) {
		this.route = route;
	}

	public int getStopNumber() {
		return stopNumber;
	}

	public void setStopNumber(int stopNumber) {
		this.stopNumber = stopNumber;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public Department getDepartment() {
		return department;
	}

	public void setDepartment(Department department) {
		this.department = department;
	}

	public LocalTime getTimeFrom() {
		return timeFrom;
	}

	public void setTimeFrom(LocalTime timeFrom) {
		this.timeFrom = timeFrom;
	}

	public LocalTime getTimeTo() {
		return timeTo;
	}

	public void setTimeTo(LocalTime timeTo) {
		this.timeTo = timeTo;
	}

	public void setActiveDate(Date activeDate) {
		this.activeDate = activeDate;
	}

	public void setInactiveDate(Date inactiveDate) {
		this.inactiveDate = inactiveDate;
	}

	/**
	 * Driven today: started and not ended.
	 */
	public boolean isActive() {
		long now = System.currentTimeMillis();
		return (activeDate == null || activeDate.getTime() <= now) && (inactiveDate == null || inactiveDate.getTime() > now);
	}

	private ContactPerson contactPerson;
	private RouteStop movedRouteStop;

	public Date getActiveDate() {
		return activeDate;
	}

	public Date getInactiveDate() {
		return inactiveDate;
	}

	/**
	 * Not driven yet: starts after today.
	 */
	public boolean isActiveFuture() {
		return activeDate != null && activeDate.getTime() > System.currentTimeMillis();
	}

	public ContactPerson getContactPerson() {
		return contactPerson;
	}

	public void setContactPerson(ContactPerson contactPerson) {
		this.contactPerson = contactPerson;
	}

	/**
	 * The stop on another route this stop was moved to; null when it was not moved.
	 */
	public RouteStop getMovedRouteStop() {
		return movedRouteStop;
	}

	public void setMovedRouteStop(RouteStop movedRouteStop) {
		this.movedRouteStop = movedRouteStop;
	}
}
