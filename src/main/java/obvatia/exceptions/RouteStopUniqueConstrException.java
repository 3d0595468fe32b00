package obvatia.exceptions;

import obvatia.bl.delivery.RouteStop;

/**
 * The application server refuses a route stop whose stop number the route already has.
 */
public class RouteStopUniqueConstrException extends ServerArchipelException {

	private static final long serialVersionUID = 1L;

	private final RouteStop routeStop;

	public RouteStopUniqueConstrException(RouteStop routeStop) {
		super("Stop number " + routeStop.getStopNumber() + " exists twice on the route");
		this.routeStop = routeStop;
	}

	public RouteStop getRouteStop() {
		return routeStop;
	}
}
