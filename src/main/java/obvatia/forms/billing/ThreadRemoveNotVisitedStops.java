package obvatia.forms.billing;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.billing.StopVO;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ExceptionHandler;

import java.util.List;

/**
 * Removes the stops the driver did not visit from their route runs before the runs go to the PDA again. The caller
 * waits for it on the event thread: it shows nothing and only logs what fails.
 */
public class ThreadRemoveNotVisitedStops extends Thread {

	private final DTODialogInfo dialogInfo;
	private final List<StopVO> stops;

	/**
	 * @param mode the setting DELETENOTVISITEDSTOPS the removal runs under (2: the user agreed; 1, 3, 4: automatic)
	 */
	public ThreadRemoveNotVisitedStops(DTODialogInfo dialogInfo, List<StopVO> stops, int mode) {
		this.dialogInfo = dialogInfo;
		this.stops = stops;
	}

	@Override
	public void run() {
		for (StopVO stop : stops) {
			try {
				ProxyAppServer.getInstance().getBillingMgr(dialogInfo).genericDelete(stop.getID(), StopVO.class);
			} catch (Exception e) {
				ExceptionHandler.handleWithLogOnly(e, "Stop " + stop.getID() + " not removed");
			}
		}
	}
}
