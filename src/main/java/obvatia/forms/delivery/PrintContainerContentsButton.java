/*
 * A button that prints the container-contents report for the delivery note whose lines the given
 * table shows. On each click it passes that note's ID as the report parameter and prints through
 * the printing engine with the workstation's settings. Any failure goes to the exception handler
 * and is not thrown out of the listener.
 */
package obvatia.forms.delivery;

import obvatia.bl.delivery.PackingNote;
import obvatia.newprintingengine.PrintingEngineManager;
import obvatia.newprintingengine.ReportEngineNew;
import obvatia.swing.ABSSettings;
import obvatia.swing.button.JABSButton;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

/**
 * Prints the report of what the containers of the delivery note hold.
 */
public class PrintContainerContentsButton extends JABSButton {

	private static final long serialVersionUID = 1L;

	public PrintContainerContentsButton(DeliveryNoteLinesTable table) {
		super(true);
		setText(ABSResourceBundle.getBundle("DeliveryNote_Res").getString("btnPrintContainerContents"));
		setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Print.gif"));
		addActionListener(e -> {
			try {
				ReportEngineNew ren = new ReportEngineNew("ContainerContents.rpt");
				// The parent object is read at click time, so the report follows whatever note the
				// table belongs to then. That object must be a PackingNote, or the cast throws.
				ren.setParameter("{?PARAM_PACKINGNOTE_ID}", String.valueOf(((PackingNote) table.getParentObject()).getID()));
				PrintingEngineManager.getInstance().doPrintConfigured(ren, ren.getReportFileName(), 0, "DeliveryNote", true, 0,
						ABSSettings.getWorkstationSettings());
			} catch (Exception ex) {
				ExceptionHandler.handle(ex);
			}
		});
	}
}
