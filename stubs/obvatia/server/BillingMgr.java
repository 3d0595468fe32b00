/*
 * Stand-in for the application server's BillingMgr.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.billing.InvoiceHeader;
import obvatia.bl.billing.RouteControl;
import obvatia.exceptions.ServerArchipelException;

import java.util.ArrayList;
import java.util.List;

public class BillingMgr extends GenericMgr {

	public BillingMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	/**
	 * The runs of the routes to which invoices of the customer are attached.
	 */
	public List<RouteControl> getRouteControlsWithAttachedInvoiceForCustomer(long customerID, List<Long> routeIDs)
			throws ServerArchipelException {
		List<RouteControl> result = new ArrayList<>();
		for (InvoiceHeader invoice : store().getAll(InvoiceHeader.class)) {
			RouteControl rc = invoice.getRouteControl();
			if (invoice.getCustomer() != null && invoice.getCustomer().getID() == customerID && rc != null
					&& rc.getRoute() != null && routeIDs.contains(rc.getRoute().getID())
					&& result.stream().noneMatch(r -> r.getID() == rc.getID())) {
				result.add(rc);
			}
		}
		return result;
	}
}
