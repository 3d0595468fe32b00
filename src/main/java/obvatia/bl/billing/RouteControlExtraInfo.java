package obvatia.bl.billing;

import java.io.Serializable;

/**
 * More about a route run: the Vertex tax status of its invoices (2 taxed) and, for a run combined with another, the
 * main run whose driver drives it.
 */
public class RouteControlExtraInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int taxStatus;
	private RouteControl mainRouteControl;

	public int getTaxStatus() {
		return taxStatus;
	}

	public RouteControl getMainRouteControl() {
		return mainRouteControl;
	}
}
