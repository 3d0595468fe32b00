package obvatia.bl.delivery;

import java.io.Serializable;

/**
 * More about a route: the main route it is combined with.
 */
public class RouteExtraInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Route mainRoute;

	public Route getMainRoute() {
		return mainRoute;
	}
}
