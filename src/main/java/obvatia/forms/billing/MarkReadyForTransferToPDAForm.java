/*
 * A Swing dialog that applies one of three transfer actions to a batch of route controls: mark
 * them ready for transfer, remove that mark, or mark them ready for retransfer.
 * initializeMainPanel builds the fields and the radio group. The constructor then fills in the
 * route text, may restrict the options under the VERTEXTAX module, and caches server settings. A
 * property listener turns the selected radio value into three flags. actionOk confirms and warns
 * per route, then runs the branch for the set flag, and finally tells the owning table panel to
 * close and refresh.
 */
package obvatia.forms.billing;

import obvatia.bl.ABSModules;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.billing.RouteControl;
import obvatia.exceptions.ServerArchipelException;
import obvatia.forms.ABSSelectionDialog;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSTablePanel;
import obvatia.util.ABSCollectionsUtils;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class MarkReadyForTransferToPDAForm
		extends ABSSelectionDialog {


	/**
	 * Day, abbreviated month name and four-digit year, used only in the unlinked-route
	 * confirmation.
	 */
	private static final DateTimeFormatter DATE_FORMAT =
			DateTimeFormatter.ofPattern("dd-MMM-yyyy");

	private transient ABSResourceBundle res;
	private JABSRedisplayField txtSelectedRoutes;
	private ABSRBBtnGroup btnGroupAction;

	private List<RouteControl> routes;
	/**
	 * Exactly one of these three flags is true at a time; ActionChangeListener keeps them in step
	 * with the selected radio value, and actionOk branches on them.
	 */
	private boolean isMarkedReadyForTransfer;
	transient ActionChangeListener propertyChangeListener;
	private boolean isRemovedMarkTransfer;
	private boolean isMarkReadyForReTransfer;

	private JABSTablePanel tablePanel;
	/**
	 * Server settings and module checks cached when the dialog is built, and passed on when routes
	 * are updated in actionOk.
	 */
	private boolean settlementActive;
	private int deleteNotVisitedStops;
	private boolean packingNoteObligated;
	private boolean hasROUTEASSISTANTGARMENT;
	private boolean ssPDAGARMENTORDER;
	private boolean ssRASHOWACCOUNTABILITY;
	private boolean combinedRouteLogistics;


	public MarkReadyForTransferToPDAForm(DTODialogInfo dialogInfo, Frame f) {
		this(dialogInfo, f, null, null);
	}

	public MarkReadyForTransferToPDAForm(DTODialogInfo dialogInfo, Frame f,
	                               JABSTablePanel tablePanel,
	                               List<RouteControl> routes){
		super(dialogInfo, f, false, true, "");
		this.tablePanel = tablePanel;
		this.routes = routes;

		// Reuses a bundle that is already loaded and loads it only if none is.
		if(res == null){
			res = ABSResourceBundle.getBundle("RouteStatusControl_Res");
		}

		setTitle(res.getString("lblMark_Ready_For_Transfer"));

		// This reads txtSelectedRoutes and btnGroupAction, which only initializeMainPanel assigns,
		// so the panel must already be built. The settings below are read later, in actionOk, so
		// loading them after this call is enough.
		fillRouteInformation();

	//TODO maybe these should come as attributes
		this.deleteNotVisitedStops = ProxyAppServer.getInstance().getIntegerSettingValue("DELETENOTVISITEDSTOPS");
		this.packingNoteObligated = ProxyAppServer.getInstance().getBooleanSettingValue("PACKINGNOTEOBLIGATED");
		this.hasROUTEASSISTANTGARMENT = ProxyAppServer.getInstance().hasModule(ABSModules.ROUTEASSISTANTGARMENT);
		this.ssPDAGARMENTORDER = ProxyAppServer.getInstance().getBooleanSettingValue("PDAGARMENTORDER");
		this.ssRASHOWACCOUNTABILITY = ProxyAppServer.getInstance().getBooleanSettingValue("RASHOWACCOUNTABILITY");
		this.combinedRouteLogistics = ProxyAppServer.getInstance().hasModule(ABSModules.COMBINEDROUTELOGISTICS);
	}

	public void fillRouteInformation() {
		// With no routes, the field stays blank and all three actions stay enabled.
		if (routes == null || routes.isEmpty()){
			return;
		}

		if(routes.size()>1){
			txtSelectedRoutes.setText(res.getString("txtSelectedRoutes_Text"));
		}
		else{
			RouteControl rc = routes.get(0);
			try {
				// Reloads the single route by ID so its route number and description are current.
				// If the load fails, the error is handled and the route object that was passed in
				// is shown.
				rc = ProxyAppServer.getInstance().getBillingMgr(getDialogInfo()).genericLoad(rc.getID(), RouteControl.class);
			}catch (Exception e){
				ExceptionHandler.handle(e);
			}
			txtSelectedRoutes.setText(
					String.valueOf(rc.getRoute().getRouteNumber()),
					rc.getRoute().getDescription());
		}

		if(ProxyAppServer.getInstance().hasModule(ABSModules.VERTEXTAX)){
			// If any route carries extra info, the tax state is judged from that info alone, with
			// no further server calls.
			boolean routeControlExtraInfoIsFilled = routes.stream()
					.anyMatch( t -> t.getRouteControlExtraInfo() != null);

			if(routeControlExtraInfoIsFilled){
				// A route blocks the transfer options when it has extra info, its invoice
				// generation status is not 1, and its tax status is not 2. Routes without extra
				// info are skipped here.
				boolean atLeastOneRouteHasNoTax = routes.stream()
						.anyMatch( t ->
								t.getRouteControlExtraInfo() != null &&
								t.getInvoicesGenStatus() != 1 &&
								t.getRouteControlExtraInfo().getTaxStatus() != 2 );

				// Only "remove mark" stays enabled, and it is selected when any route lacks tax.
				this.btnGroupAction.getRBButton(1).setEnabled(!atLeastOneRouteHasNoTax);
				this.btnGroupAction.getRBButton(3).setEnabled(!atLeastOneRouteHasNoTax);

				if(atLeastOneRouteHasNoTax) {
					this.btnGroupAction.getRBButton(2).setSelected(true);
				}
			}
			else {
				boolean allRoutesHasInvoicesTaxed = true;
				for(RouteControl rc : routes){
					try {
						// The && short-circuits, so after the first route that is not fully taxed,
						// later routes are not queried. For routes A and B where A fails, B is
						// never asked. A server error counts as not taxed.
						allRoutesHasInvoicesTaxed = allRoutesHasInvoicesTaxed &&
								ProxyAppServer
										.getInstance()
										.getBillingMgr(getDialogInfo())
										.hasAllInvoicesTaxed(rc.getID());
					}catch (ServerArchipelException e){
						allRoutesHasInvoicesTaxed = false;
					}
				}

				this.btnGroupAction.getRBButton(1).setEnabled(allRoutesHasInvoicesTaxed);
				this.btnGroupAction.getRBButton(3).setEnabled(allRoutesHasInvoicesTaxed);

				if(!allRoutesHasInvoicesTaxed){
					this.btnGroupAction.getRBButton(2).setSelected(true);
				}
			}
		}
	}


	@Override
	public void initializeMainPanel() throws Exception {
		res = ABSResourceBundle.getBundle("RouteStatusControl_Res");
		settlementActive = ProxyAppServer.getInstance().getBooleanSettingValue("SETTLEMENTACTIVE");
		JLabel lblSelectedRoutes = new JLabel();
		lblSelectedRoutes.setText(res.getString("lblSelectedRoutes_Text"));
		txtSelectedRoutes = new JABSRedisplayField();
		txtSelectedRoutes.setPreferredSize(ABSGridBagPanel.LONG_FIELD);

		JLabel lblAction = new JLabel();
		lblAction.setText(res.getString("lblAction_Text"));

		btnGroupAction = new ActionRBBtnGroup().createABSRBBtnGroup();
		// The button is selected before the listener is added, so the listener does not see this
		// default and the flag is set by hand to match.
		btnGroupAction.getRBButton(1).setSelected(true);
		isMarkedReadyForTransfer = true;
		propertyChangeListener = new ActionChangeListener();

		btnGroupAction.addPropertyChangeListener(propertyChangeListener);

		mainPanel = new ABSGridBagPanel(getDialogInfo());
		mainPanel.addComponent(lblSelectedRoutes, 1, 1);
		mainPanel.addComponent(txtSelectedRoutes, 1, 2,2,1);
		mainPanel.addComponent(lblAction, 2, 1);
		mainPanel.addComponent(btnGroupAction.getRBButton(1), 2, 2, 2, 1);
		mainPanel.addComponent(btnGroupAction.getRBButton(2), 3, 2,2,1);
		mainPanel.addComponent(btnGroupAction.getRBButton(3), 4, 2,2,1);
	}

	@Override
	public boolean actionOk() {
		boolean showMsgAreRoutesUnlinked = false;
		// The flag limits this to at most one confirmation per batch, and there is none when
		// "remove mark" (value 2) is selected.
		for (RouteControl rc : this.routes) {
			if (!btnGroupAction.getRBButton(2).isSelected() &&
					!showMsgAreRoutesUnlinked &&
					rc.isDnNotAssigned()) {

				String confirmMessage = MessageFormat.format(res.getString("msgUnlinkedRoutes"),
						rc.getRoute().getRouteNumber(),
						rc.getDrivingDate().toLocalDate().format(DATE_FORMAT));

				confirmMessage += " " + res.getString("msgUnlinkedRoutes_02_Transfer");

				// Any answer other than Yes, including closing the prompt, disposes the dialog and
				// cancels the whole action.
				if (0 != JOptionPane.showConfirmDialog(this, confirmMessage, res.getString("Question"),
						JOptionPane.YES_NO_OPTION)) {
					dispose();
					return false;
				}

				showMsgAreRoutesUnlinked = true;
			}
		}

		// Only warns. A route with missing soil tickets still goes through the chosen action.
		for (RouteControl rc : this.routes) {
			checkForMissingSoilTickets(rc);
		}



		if (isMarkedReadyForTransfer) {
			boolean showAccountabilityInfo = hasROUTEASSISTANTGARMENT && ssPDAGARMENTORDER && ssRASHOWACCOUNTABILITY;

			// The cast requires the route list given to the constructor to be an ArrayList.
			MarkReadyForTransferToPDAManager.markReadyForTransferToPDA(getDialogInfo(),
					ProxyAppServer.getInstance(),
					true, (ArrayList<RouteControl>)routes, res, this,
					settlementActive, deleteNotVisitedStops,
					btnGroupAction.getSelectedValue(), packingNoteObligated, showAccountabilityInfo);

		} else if (isRemovedMarkTransfer) {

			// the mark can only be removed for pocket PC status 0 or 3
			for (RouteControl rc : routes) {
				// Validation covers the whole batch: one route with a status other than 0 or 3
				// rejects all routes, and nothing is updated.
				if (rc.getPocketPCStatus() != 0 &&
						rc.getPocketPCStatus() != 3) {
					JOptionPane.showMessageDialog(this,
							res.getString("msgNot_Remove_Ready_For_TransferMark"),
							res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
			try {

				ProxyAppServer.getInstance().getBillingMgr(getDialogInfo()).updateRoutesReadyForMarkedTransfer((ArrayList<RouteControl>)routes, btnGroupAction.getSelectedValue(), packingNoteObligated);
			} catch (Exception e) {
				ExceptionHandler.handle(e);
			}
		} else if (isMarkReadyForReTransfer){
			for (RouteControl rc : routes) {
				// Retransfer needs every route in a status other than 0, 2 or 3. For example,
				// statuses 1 and 4 pass, and a single route at 2 rejects the batch with its own
				// message.
				if (rc.getPocketPCStatus() == 0 ||
						rc.getPocketPCStatus() == 3){
					JOptionPane.showMessageDialog(this,
							res.getString("msgNot_Ready_For_ReTransfer"),
							res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
					return false;
				}
				else if(rc.getPocketPCStatus() == 2){
					JOptionPane.showMessageDialog(this,
							res.getString("msgNot_Ready_For_ReTransfer1"),
							res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}

			ArrayList<RouteControl> routesForMarking = new ArrayList<>();
			// Routes with no driver device are left out without a message, so the update may cover
			// fewer routes than were selected.
			for (RouteControl rc : routes) {
				if(hasDriverAndMobileDevice(rc)){
					routesForMarking.add(rc);
				}
			}

			try {
				ProxyAppServer.getInstance().getBillingMgr(getDialogInfo())
						.updateRoutesReadyForMarkedTransfer(
								routesForMarking,
								btnGroupAction.getSelectedValue(),
								packingNoteObligated);
			} catch (Exception e) {
				ExceptionHandler.handle(e);
			}
		}

		// Unlike actionCancel, this does not check for null. It needs the table panel from the
		// four-argument constructor, and the panel must be a RouteStatusControlTable.
		tablePanel.dialogClosed();
		((RouteStatusControlTable)tablePanel).refreshAll();
		return true;
	}


	/**
	 * True when the route's own driver has a mobile device. Under the combined route logistics
	 * module, a device on the driver of the route's main route control also counts. A null route
	 * gives false.
	 */
	private boolean hasDriverAndMobileDevice(RouteControl rc) {
		if (rc != null &&
				((rc.getDriver() != null &&
						rc.getDriver().getMobileDevice() != null) ||
						(combinedRouteLogistics &&
							rc.getRouteControlExtraInfo() != null &&
							rc.getRouteControlExtraInfo().getMainRouteControl() != null &&
							rc.getRouteControlExtraInfo().getMainRouteControl().getDriver() != null &&
							rc.getRouteControlExtraInfo().getMainRouteControl().getDriver().getMobileDevice() != null)
				)){

			return true;
		}

		return false;
	}

	private void checkForMissingSoilTickets(RouteControl rc) {
		try {
			// Queries one route ID at a time. Only the first returned entry is reported, with its
			// route number, driving date and description.
			final List<RouteControl> missingSoilTicketRouteControls = ProxyAppServer.getInstance()
					.getBillingMgr(getDialogInfo())
					.getMissingSoilTicketRouteControls(List.of(rc.getID()));

			if (!ABSCollectionsUtils.isEmpty(missingSoilTicketRouteControls)) {
				RouteControl rcMissingSoilTickets = missingSoilTicketRouteControls.get(0);
				final String message = MessageFormat.format(res.getString("msgSoilTicketsNotGenerated"),
						rcMissingSoilTickets.getRoute().getRouteNumber(),
						ABSDateUtils.formatSimpleDate(rcMissingSoilTickets.getDrivingDate()),
						rcMissingSoilTickets.getRoute().getDescription());

				JOptionPane.showMessageDialog(this,
						message,
						res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
			}
		} catch (ServerArchipelException e) {
			// A server error is only logged, so a failed check never blocks actionOk.
			ExceptionHandler.handleWithLogOnly(e, e.getMessage());
		}
	}

	@Override
	public void actionCancel() {
		super.actionCancel();
		// The table panel is null when the two-argument constructor was used.
		if(tablePanel != null) {
			tablePanel.dialogClosed();
		}
	}

	private class ActionRBBtnGroup
			extends ABSRBBtnGroupModel {

		ABSResourceBundle res;


		ActionRBBtnGroup(){


			res = ABSResourceBundle.getBundle("RouteStatusControl_Res");
			// Three labels, one for each action that the listener and actionOk handle as values 1,
			// 2 and 3.
			configureABSRBBtnGroup(new String[] {
					res.getString("lblMark_Ready_For_Transfer"),
					res.getString("lblRemove_Ready_For_Transfer_Mark"),
					res.getString("lblMark_Ready_For_ReTransfer")
			});
		}


	}

	private class ActionChangeListener implements PropertyChangeListener {

		@Override
		public void propertyChange(PropertyChangeEvent evt) {

			// Ignores property changes whose source is not the action radio group.
			if (evt.getSource() == btnGroupAction) {

				// A value outside 1 to 3 leaves all three flags as they were.
				switch(btnGroupAction.getSelectedValue()) {
					case 1:
							isMarkedReadyForTransfer = true;
							isRemovedMarkTransfer = false;
							isMarkReadyForReTransfer = false;
						break;
					case 2:
							isRemovedMarkTransfer = true;
							isMarkedReadyForTransfer = false;
							isMarkReadyForReTransfer = false;
						break;
					case 3:
							isMarkReadyForReTransfer = true;
							isMarkedReadyForTransfer = false;
							isRemovedMarkTransfer = false;
						break;
				}
			}
		}
	}
}
