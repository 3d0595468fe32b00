package obvatia.bl.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.delivery.Route;
import obvatia.bl.plant.Employee;

/**
 * One run of a route on a driving date: its driver, its state on the driver's PDA (pocket PC status 0 not transferred,
 * 1 on the PDA, 2 returned, 3 reset) and the mark that it is ready to be transferred, its packing status (0 not
 * packed, 1 partly, 2 packed), its invoices (status 3 generated) and its settlement status (1 open, not yet settled;
 * 2 settled; 3 completed).
 */
public class RouteControl extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private Employee driver;
	private int settlementstatus;
	private Route route;
	private java.sql.Date drivingDate;
	private int pocketPCStatus;
	private boolean readyForTransfer;
	private int packingstatus;
	private boolean onlyPickStops;
	private int invoicesGenStatus;
	private boolean dnNotAssigned;
	private boolean soilTicketsGenerated;
	private RouteControlExtraInfo routeControlExtraInfo;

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

	public int getPocketPCStatus() {
		return pocketPCStatus;
	}

	public void setPocketPCStatus(int pocketPCStatus) {
		this.pocketPCStatus = pocketPCStatus;
	}

	public boolean isReadyForTransfer() {
		return readyForTransfer;
	}

	public void setReadyForTransfer(boolean readyForTransfer) {
		this.readyForTransfer = readyForTransfer;
	}

	public int getPackingstatus() {
		return packingstatus;
	}

	public void setPackingstatus(int packingstatus) {
		this.packingstatus = packingstatus;
	}

	/**
	 * Whether the route only picks up (nothing to pack for it).
	 */
	public boolean hasOnlyPickStops() {
		return onlyPickStops;
	}

	public void setOnlyPickStops(boolean onlyPickStops) {
		this.onlyPickStops = onlyPickStops;
	}

	public int getInvoicesGenStatus() {
		return invoicesGenStatus;
	}

	public void setInvoicesGenStatus(int invoicesGenStatus) {
		this.invoicesGenStatus = invoicesGenStatus;
	}

	/**
	 * Whether some delivery notes of the route's stops are not linked to this run.
	 */
	public boolean isDnNotAssigned() {
		return dnNotAssigned;
	}

	public void setDnNotAssigned(boolean dnNotAssigned) {
		this.dnNotAssigned = dnNotAssigned;
	}

	public boolean isSoilTicketsGenerated() {
		return soilTicketsGenerated;
	}

	public void setSoilTicketsGenerated(boolean soilTicketsGenerated) {
		this.soilTicketsGenerated = soilTicketsGenerated;
	}

	public RouteControlExtraInfo getRouteControlExtraInfo() {
		return routeControlExtraInfo;
	}

	public void setRouteControlExtraInfo(RouteControlExtraInfo routeControlExtraInfo) {
		this.routeControlExtraInfo = routeControlExtraInfo;
	}
}
