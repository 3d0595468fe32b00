/*
 * Stand-in for the application server's ApplicationAccessHelperMgr.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.exceptions.ServerArchipelException;
import obvatia.newprintingengine.PrintingEngineManager;
import obvatia.newprintingengine.ReportEngineNew;

import java.util.ArrayList;

public class ApplicationAccessHelperMgr extends GenericMgr {

	public ApplicationAccessHelperMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	/**
	 * Prints the labels of the queues ("label layout;ID code") on the label printer.
	 */
	public void printLabelDirectly(ArrayList<String> printQueues) throws ServerArchipelException {
		for (String queue : printQueues) {
			String[] layoutAndCode = queue.split(";", 2);
			ReportEngineNew ren = new ReportEngineNew(layoutAndCode[0] + ".rpt");
			ren.setParameter("{?PARAM_IDCODE}", layoutAndCode[1]);
			try {
				PrintingEngineManager.getInstance().print(ren);
			} catch (java.io.IOException e) {
				throw new ServerArchipelException("The label can't be printed: " + e.getMessage());
			}
		}
	}
}
