package obvatia.bl.delivery;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Day;
import obvatia.bl.customer.DeliveryScheme;
import obvatia.bl.plant.Employee;
import obvatia.bl.plant.Plant;

/**
 * A delivery route of a plant, driven on a day from a depot.
 */
public class Route extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long routeNumber;
	private String description;
	private Day drivingDay;
	private Depot depot;
	private Plant plant;

	public Route(long id) {
		setID(id);
	}

	public long getRouteNumber() {
		return routeNumber;
	}

	public void setRouteNumber(long routeNumber) {
		this.routeNumber = routeNumber;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Day getDrivingDay() {
		return drivingDay;
	}

	public void setDrivingDay(Day drivingDay) {
		this.drivingDay = drivingDay;
	}

	public Depot getDepot() {
		return depot;
	}

	public void setDepot(Depot depot) {
		this.depot = depot;
	}

	public Plant getPlant() {
		return plant;
	}

	public void setPlant(Plant plant) {
		this.plant = plant;
	}

	@Override
	public String toString() {
		return routeNumber + " " + (description == null ? "" : description);
	}

	private boolean spareRoute;
	private RouteExtraInfo routeExtraInfo;
	private Employee driver;

	/**
	 * Whether the route is a spare route (run when needed, without a fixed invoicing).
	 */
	public boolean isSpareRoute() {
		return spareRoute;
	}

	public RouteExtraInfo getRouteExtraInfo() {
		return routeExtraInfo;
	}

	public Employee getDriver() {
		return driver;
	}

	private DeliveryScheme deliveryScheme;
	private Route returnRoute;

	/**
	 * The delivery scheme of the stop being moved to another route.
	 */
	public DeliveryScheme getDeliveryScheme() {
		return deliveryScheme;
	}

	public void setDeliveryScheme(DeliveryScheme deliveryScheme) {
		this.deliveryScheme = deliveryScheme;
	}

	/**
	 * The route that picks up what this route delivers; null when none does.
	 */
	public Route getReturnRoute() {
		return returnRoute;
	}

	public void setReturnRoute(Route returnRoute) {
		this.returnRoute = returnRoute;
	}
}
