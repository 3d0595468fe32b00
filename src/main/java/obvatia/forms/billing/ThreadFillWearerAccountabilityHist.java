package obvatia.forms.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.billing.RouteControl;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ExceptionHandler;

import java.util.ArrayList;
import java.util.stream.Collectors;

/**
 * Fills the accountability history of the wearers served by the route runs before they go to the PDA. The caller
 * waits for it on the event thread: it shows nothing and only logs what fails.
 */
public class ThreadFillWearerAccountabilityHist extends Thread {

	private final DTODialogInfo dialogInfo;
	private final ArrayList<RouteControl> routes;

	public ThreadFillWearerAccountabilityHist(DTODialogInfo dialogInfo, ArrayList<RouteControl> routes) {
		this.dialogInfo = dialogInfo;
		this.routes = routes;
	}

	@Override
	public void run() {
		try {
			ProxyAppServer.getInstance().getBillingMgr(dialogInfo)
					.fillWearerAccountabilityHist(routes.stream().map(PersistentObject::getID).collect(Collectors.toList()));
		} catch (Exception e) {
			ExceptionHandler.handleWithLogOnly(e, "Accountability history not filled");
		}
	}
}
