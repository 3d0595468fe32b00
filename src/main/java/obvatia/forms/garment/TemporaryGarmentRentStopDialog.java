/*
 * Child-list dialog for one customer's temporary rent stops. Existing stops are loaded by customer
 * ID when it opens. Each new stop is linked to that customer, and the row shows start date, end
 * date and reason. getEditPanel builds fresh fields for each edit, and mapEditPanelToItem reads
 * those same fields, so it must follow the panel for the same item.
 */
package obvatia.forms.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.bl.garment.TemporaryGarmentRentStop;
import obvatia.forms.ABSChildListDialog;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSResourceBundle;

import java.awt.Frame;

import javax.swing.JComponent;

/**
 * The periods in which a stored customer pays no garment rent (e.g. a closed season); each change is stored at once.
 */
public class TemporaryGarmentRentStopDialog extends ABSChildListDialog {

	private static final long serialVersionUID = 1L;

	private static final ABSResourceBundle res = ABSResourceBundle.getBundle("Customer_Res");

	private final Customer customer;
	private JABSDateField dfStartDate;
	private JABSDateField dfEndDate;
	private JABSStringTextField txtReason;

	/**
	 * The last flag is true only at access level 0 and for a customer with a positive ID.
	 */
	public TemporaryGarmentRentStopDialog(DTODialogInfo dialogInfo, int accessLevel, Frame owner, Customer customer) {
		super(dialogInfo, owner, res.getString("titleTemporaryRentStop") + " - " + customer, true,
				accessLevel == 0 && customer.getID() > 0);
		this.customer = customer;
		populate(listPanel.loadChildren(TemporaryGarmentRentStop.class, "customer", customer.getID()));
	}

	@Override
	protected String[] getColumnNames() {
		return new String[] { res.getString("colStartDate"), res.getString("colEndDate"), res.getString("colReason") };
	}

	@Override
	protected Object getValueAt(PersistentObject item, int column) {
		TemporaryGarmentRentStop stop = (TemporaryGarmentRentStop) item;
		return column == 0 ? stop.getStartDate() : column == 1 ? stop.getEndDate() : stop.getReason();
	}

	@Override
	protected PersistentObject createItem() {
		TemporaryGarmentRentStop stop = new TemporaryGarmentRentStop();
		// The new stop refers to the customer through a fresh object carrying only its ID.
		stop.setCustomer(new Customer(customer.getID()));
		return stop;
	}

	@Override
	protected JComponent getEditPanel(PersistentObject item) {
		TemporaryGarmentRentStop stop = (TemporaryGarmentRentStop) item;
		// The fields are recreated on each call, replacing those of the previous edit.
		dfStartDate = new JABSDateField();
		dfStartDate.setNotNull(true);
		dfStartDate.setDate(stop.getStartDate());
		dfEndDate = new JABSDateField();
		dfEndDate.setNotNull(true);
		dfEndDate.setEndDateField();
		dfEndDate.setDate(stop.getEndDate());
		txtReason = new JABSStringTextField(30);
		txtReason.setNoOfChars(60);
		txtReason.setText(stop.getReason());
		return createEditPanel(res.getString("colStartDate"), dfStartDate, res.getString("colEndDate"), dfEndDate,
				res.getString("colReason"), txtReason);
	}

	/**
	 * A stop needs both dates, the end not before the start, and may not overlap another stop.
	 */
	@Override
	protected boolean mapEditPanelToItem(PersistentObject item) {
		if (dfStartDate.getSQLDate() == null || dfEndDate.getSQLDate() == null) {
			return refuse(res.getString("msgPeriodMissing"));
		}
		// An end equal to the start is allowed, giving a one-day stop.
		if (ABSDateUtils.compareSQLDates(dfEndDate.getSQLDate(), dfStartDate.getSQLDate()) < 0) {
			return refuse(res.getString("msgEndBeforeStart"));
		}
		for (Object o : listPanel.getItems()) {
			TemporaryGarmentRentStop other = (TemporaryGarmentRentStop) o;
			// Both ranges count as inclusive, and the stop being edited is skipped. An existing
			// stop from day 1 to 10 overlaps a new one from day 10 to 20, because 1 ≤ 20 and 10 ≥
			// 10.
			if (o != item && ABSDateUtils.compareSQLDates(other.getStartDate(), dfEndDate.getSQLDate()) <= 0
					&& ABSDateUtils.compareSQLDates(other.getEndDate(), dfStartDate.getSQLDate()) >= 0) {
				return refuse(res.getString("msgRentStopsOverlap"));
			}
		}
		// The item is changed only after every check has passed, so a refused entry leaves it as
		// it was.
		TemporaryGarmentRentStop stop = (TemporaryGarmentRentStop) item;
		stop.setStartDate(dfStartDate.getSQLDate());
		stop.setEndDate(dfEndDate.getSQLDate());
		stop.setReason(txtReason.getText());
		return true;
	}
}
