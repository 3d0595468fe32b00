package obvatia.bl.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.delivery.RouteStop;

/**
 * A stop of a route run as the driver's PDA reports it: visited or not.
 */
public class StopVO extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private RouteControl routeControl;
	private RouteStop routeStop;
	private boolean visited;

	public RouteControl getRouteControl() {
		return routeControl;
	}

	public RouteStop getRouteStop() {
		return routeStop;
	}

	public boolean isVisited() {
		return visited;
	}
}
