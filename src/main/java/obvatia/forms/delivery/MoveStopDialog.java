/*
 * Selection dialog that moves one route stop of a customer. The fields are built in
 * initializeMainPanel, then the constructor fills them from the stop and shows the dialog.
 * actionOk checks the route, stop number and date before calling moveRouteStop on the delivery
 * manager. After a successful move, the customer form, when given, refreshes its delivery grids.
 */
package obvatia.forms.delivery;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.bl.delivery.Route;
import obvatia.bl.delivery.RouteStop;
import obvatia.forms.ABSSelectionDialog;
import obvatia.forms.customer.JCustomer;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSNumberTextField;
import obvatia.swing.JABSRedisplayField;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.Frame;
import java.sql.Date;
import java.time.LocalDate;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Moves a stop of the customer to another route driven on the same day, from a date on, with a new stop number; the
 * customer form shows its route stops again afterwards.
 */
public class MoveStopDialog extends ABSSelectionDialog {

	private static final long serialVersionUID = 1L;

	private transient ABSResourceBundle res;
	private transient RouteStop routeStop;
	private transient JCustomer form;
	protected JABSRedisplayField txtStop;
	protected RouteComboBox cmbRoute;
	protected JABSNumberTextField txtStopNumber;
	protected JABSDateField dfMoveDate;

	public MoveStopDialog(DTODialogInfo dialogInfo, Frame owner, Customer customer, RouteStop routeStop, JCustomer form) {
		// res and the fields are used right after this call, so initializeMainPanel must have run
		// inside the super constructor; with no field initializers, those values are not
		// overwritten afterwards.
		super(dialogInfo, owner, true, false, "");
		this.routeStop = routeStop;
		this.form = form;
		setTitle(res.getString("titleMoveStop") + " - " + customer.getNumber() + " " + customer.getName());
		txtStop.setText(String.valueOf(routeStop.getRoute().getRouteNumber()), res.getString("msgStop") + " " + routeStop.getStopNumber());
		// Only routes with the same driving day as the stop's current route are offered.
		cmbRoute.refresh(routeStop.getRoute().getDrivingDay());
		// The move date defaults to tomorrow, the earliest day actionOk accepts.
		dfMoveDate.setDate(Date.valueOf(LocalDate.now().plusDays(1)));
		pack();
		// The dialog is made visible by the constructor itself, after all fields are filled.
		setVisible(true);
	}

	@Override
	public void initializeMainPanel() {
		res = ABSResourceBundle.getBundle("Route_Res");
		txtStop = new JABSRedisplayField();
		txtStop.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		cmbRoute = RouteComboBox.createComboBox(getDialogInfo());
		cmbRoute.setName("cmbRoute");
		cmbRoute.setNotNull(true);
		cmbRoute.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		txtStopNumber = new JABSNumberTextField();
		txtStopNumber.setName("txtStopNumber");
		txtStopNumber.setNoOfChars(4);
		txtStopNumber.setPositive(true);
		txtStopNumber.setNotNull(true);
		txtStopNumber.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
		dfMoveDate = new JABSDateField();
		dfMoveDate.setName("dfMoveDate");
		dfMoveDate.setNotNull(true);
		dfMoveDate.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
		mainPanel = new ABSGridBagPanel(getDialogInfo());
		mainPanel.addComponent(new JLabel(res.getString("lblStop")), 1, 1);
		mainPanel.addComponent(txtStop, 1, 2);
		mainPanel.addComponent(new JLabel(res.getString("lblNewRoute")), 2, 1);
		mainPanel.addComponent(cmbRoute, 2, 2);
		mainPanel.addComponent(new JLabel(res.getString("lblNewStopNumber")), 3, 1);
		mainPanel.addComponent(txtStopNumber, 3, 2);
		mainPanel.addComponent(new JLabel(res.getString("lblMoveDate")), 4, 1);
		mainPanel.addComponent(dfMoveDate, 4, 2);
	}

	/**
	 * Moves the stop; refused without another route, a stop number or a date after today, or when the route drives
	 * another stop with the number.
	 */
	@Override
	public boolean actionOk() {
		Route route = (Route) cmbRoute.getSelectedItem();
		Date date = dfMoveDate.getSQLDate();
		// Refused when no route is picked, the route is the stop's own, the stop number is empty,
		// or the date is not after today; e.g. with today the 10th, the 10th compares as 0 and is
		// refused, while the 11th passes.
		if (route == null || route.getID() == routeStop.getRoute().getID() || !txtStopNumber.isFilled() || date == null
				|| ABSDateUtils.compareSQLDates(date, new Date(System.currentTimeMillis())) <= 0) {
			JOptionPane.showMessageDialog(this, res.getString("msgMoveStopIncomplete"), res.getString("msgError"),
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		try {
			ProxyAppServer.getInstance().getDeliveryMgr(getDialogInfo()).moveRouteStop(routeStop.getID(), route.getID(),
					(int) txtStopNumber.getValue(), date);
		} catch (Exception e) {
			// A failing server call is reported and false is returned, without refreshing the
			// customer form.
			ExceptionHandler.handle(e);
			return false;
		}
		// With no customer form given, nothing is refreshed.
		if (form != null) {
			form.refreshDeliveryGrids(true, false);
		}
		return true;
	}
}
