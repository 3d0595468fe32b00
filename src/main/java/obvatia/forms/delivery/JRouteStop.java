/*
 * Presentation object over a DeliverySchemesPerStop and its RouteStop. load fetches both.
 * mapObjectToScreen shows day, route, scheme and department read-only, and fills the editable stop
 * number, times, contact person and end date. mapScreenToObject writes only those editable values
 * back onto the RouteStop. validateObject parses the times and checks their order and the end date
 * before anything is written, and store sends the single stop through updateAllRouteStops for its
 * route.
 */
package obvatia.forms.delivery;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.ContactPerson;
import obvatia.bl.delivery.DeliverySchemesPerStop;
import obvatia.bl.delivery.RouteStop;
import obvatia.forms.customer.ContactPersonComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSNumberTextField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayDate;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * A route stop of the customer as its delivery tab lists it, for one delivery scheme and day: the route, department
 * and start are shown; the stop number, the delivery times, the contact person and the end date may be changed.
 */
public class JRouteStop extends JABSPresentationObject {

	private static final long serialVersionUID = 1L;

	private transient ABSResourceBundle res;
	protected JABSRedisplayField txtDay;
	protected JABSRedisplayField txtRoute;
	protected JABSRedisplayField txtDeliveryScheme;
	protected JABSRedisplayField txtDepartment;
	protected JABSNumberTextField txtStopNumber;
	protected JABSStringTextField txtTimeFrom;
	protected JABSStringTextField txtTimeTo;
	protected ContactPersonComboBox cmbContactPerson;
	protected JABSRedisplayDate dfActiveDate;
	protected JABSDateField dfInactiveDate;

	public JRouteStop(DTODialogInfo dialogInfo) {
		super(dialogInfo);
		setCurrentObject(new DeliverySchemesPerStop());
	}

	@Override
	protected void jbInit() {
		res = ABSResourceBundle.getBundle("Route_Res");
		txtDay = new JABSRedisplayField();
		txtRoute = new JABSRedisplayField();
		txtDeliveryScheme = new JABSRedisplayField();
		txtDepartment = new JABSRedisplayField();
		txtStopNumber = new JABSNumberTextField();
		txtStopNumber.setName("txtStopNumber");
		txtStopNumber.setNoOfChars(4);
		txtStopNumber.setPositive(true);
		txtStopNumber.setNotNull(true);
		txtTimeFrom = new JABSStringTextField(5);
		txtTimeFrom.setName("txtTimeFrom");
		txtTimeTo = new JABSStringTextField(5);
		txtTimeTo.setName("txtTimeTo");
		cmbContactPerson = new ContactPersonComboBox(getDialogInfo());
		cmbContactPerson.setName("cmbContactPerson");
		dfActiveDate = new JABSRedisplayDate();
		dfInactiveDate = new JABSDateField();
		dfInactiveDate.setName("dfInactiveDate");
		dfInactiveDate.setEndDateField();

		ABSGridBagPanel panel = new ABSGridBagPanel(getDialogInfo());
		Object[] rows = { "lblDay_Text", txtDay, "lblRoute_Text1", txtRoute, "colDeliveryScheme", txtDeliveryScheme,
				"colDepartment", txtDepartment, "colStop", txtStopNumber, "colTimeFrom", txtTimeFrom, "colTimeTo", txtTimeTo,
				"colContactPerson", cmbContactPerson, "colActiveDate", dfActiveDate, "colInactiveDate", dfInactiveDate };
		// Entries alternate between a label key and its component, so the loop steps by two and
		// puts pair i/2 on grid row i/2+1; e.g. i=4 places the delivery scheme on row 3.
		for (int i = 0; i < rows.length; i += 2) {
			JLabel label = new JLabel(res.getString((String) rows[i]));
			label.setLabelFor((JComponent) rows[i + 1]);
			((JComponent) rows[i + 1]).setPreferredSize(i < 8 || i == 14 ? ABSGridBagPanel.LONG_FIELD : ABSGridBagPanel.SHORT_FIELD);
			panel.addComponent(label, i / 2 + 1, 1);
			panel.addComponent((JComponent) rows[i + 1], i / 2 + 1, 2);
		}
		setLayout(new BorderLayout());
		add(panel, BorderLayout.CENTER);
	}

	/**
	 * Loads the delivery scheme per stop with its stop as stored now.
	 */
	@Override
	public PersistentObject load(long id) throws Exception {
		DeliverySchemesPerStop dsps = ProxyAppServer.getInstance().getDeliveryMgr(getDialogInfo())
				.genericLoad(id, DeliverySchemesPerStop.class);
		// The stop object that came with the scheme is replaced by a separate genericLoad of the
		// same ID.
		dsps.setRouteStop(ProxyAppServer.getInstance().getDeliveryMgr(getDialogInfo())
				.genericLoad(dsps.getRouteStop().getID(), RouteStop.class));
		return dsps;
	}

	@Override
	protected void mapObjectToScreen(PersistentObject po) {
		DeliverySchemesPerStop dsps = (DeliverySchemesPerStop) po;
		RouteStop rs = dsps.getRouteStop();
		// Without a stop, nothing is shown and the fields keep their previous contents.
		if (rs == null) {
			return;
		}
		txtDay.setText(dsps.getDay() == null ? "" : dsps.getDay().getDescription(ABSSettings.getCurrentLanguage()).toString());
		txtRoute.setText(String.valueOf(rs.getRoute().getRouteNumber()), rs.getRoute().getDescription());
		txtDeliveryScheme.setText(dsps.getDeliveryscheme() == null ? "" : dsps.getDeliveryscheme().getDescription());
		txtDepartment.setText(rs.getDepartment() == null ? "" : String.valueOf(rs.getDepartment().getNumber()),
				rs.getDepartment() == null ? "" : rs.getDepartment().getDescription());
		txtStopNumber.setValue(rs.getStopNumber());
		txtTimeFrom.setText(rs.getTimeFrom() == null ? "" : rs.getTimeFrom().toString());
		txtTimeTo.setText(rs.getTimeTo() == null ? "" : rs.getTimeTo().toString());
		// The contact person list is reloaded for the stop's customer before the stop's contact
		// person is selected in it.
		cmbContactPerson.refresh(rs.getCustomer().getID(), true);
		cmbContactPerson.refreshExtraObjectAndSelect(rs.getContactPerson());
		dfActiveDate.setDate(rs.getActiveDate());
		dfInactiveDate.setDate(rs.getInactiveDate());
	}

	@Override
	protected void mapScreenToObject(PersistentObject po) {
		RouteStop rs = ((DeliverySchemesPerStop) po).getRouteStop();
		rs.setStopNumber((int) txtStopNumber.getValue());
		// Blank text becomes null; otherwise LocalTime.parse needs a form such as 07:30 and throws
		// on anything else, which validateObject checks beforehand with the same parse.
		rs.setTimeFrom(txtTimeFrom.getText().isBlank() ? null : LocalTime.parse(txtTimeFrom.getText().trim()));
		rs.setTimeTo(txtTimeTo.getText().isBlank() ? null : LocalTime.parse(txtTimeTo.getText().trim()));
		rs.setContactPerson((ContactPerson) cmbContactPerson.getSelectedItem());
		rs.setInactiveDate(dfInactiveDate.getSQLDate());
	}

	/**
	 * Refuses times that are not hh:mm, a time to before the time from and an end before the start.
	 */
	@Override
	protected boolean validateObject() {
		if (!super.validateObject()) {
			return false;
		}
		try {
			LocalTime from = txtTimeFrom.getText().isBlank() ? null : LocalTime.parse(txtTimeFrom.getText().trim());
			LocalTime to = txtTimeTo.getText().isBlank() ? null : LocalTime.parse(txtTimeTo.getText().trim());
			// Equal times pass; only a time to strictly before the time from is refused, e.g. from
			// 08:00 and to 07:45.
			if (from != null && to != null && to.isBefore(from)) {
				return refuse("msgTimeToBeforeFrom", txtTimeTo);
			}
		} catch (DateTimeParseException e) {
			// A parse failure in either field reports the format message, and focus always goes to
			// the time from field.
			return refuse("msgTimeFormat", txtTimeFrom);
		}
		RouteStop rs = ((DeliverySchemesPerStop) getCurrentObject()).getRouteStop();
		// The new end date is compared with the stop's stored start; if either is missing, the
		// check is skipped, and an end on the start day passes because only a negative result is
		// refused.
		if (dfInactiveDate.getSQLDate() != null && rs.getActiveDate() != null
				&& ABSDateUtils.compareSQLDates(dfInactiveDate.getSQLDate(), rs.getActiveDate()) < 0) {
			return refuse("msgEndBeforeStart", dfInactiveDate);
		}
		return true;
	}

	private boolean refuse(String key, JComponent field) {
		// Shows the keyed message as an error, moves focus to the field and returns false, so
		// callers can return its result directly.
		JOptionPane.showMessageDialog(this, res.getString(key), res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
		field.requestFocusInWindow();
		return false;
	}

	/**
	 * Stores the stop; refused when its route has another stop with the number.
	 */
	@Override
	public void store() throws Exception {
		RouteStop rs = ((DeliverySchemesPerStop) getCurrentObject()).getRouteStop();
		// The stop is sent as a one-element list together with its route's ID.
		ProxyAppServer.getInstance().getDeliveryMgr(getDialogInfo()).updateAllRouteStops(rs.getRoute().getID(), List.of(rs));
	}

	@Override
	public JComponent getFocusedComponent(int mode) {
		// Focus starts on the stop number in every mode.
		return txtStopNumber;
	}
}
