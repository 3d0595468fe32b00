package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerNonBusinessDay;
import obvatia.bl.customer.DeliveryDay;
import obvatia.forms.ABSSimpleDialog;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ABSDateUtils;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.sql.Date;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * The days of the coming weeks on which a customer is delivered: its delivery days of the week, except its
 * non-business days.
 */
public class CustomerShowInCalendarForm extends ABSSimpleDialog {

	private static final long serialVersionUID = 1L;

	public static final int WEEKS = 4;

	/**
	 * @param deliveryDays the customer's delivery days; a day's ID is its number in the week (1 Monday ... 7 Sunday)
	 */
	public CustomerShowInCalendarForm(DTODialogInfo dialogInfo, Frame owner, Customer customer, List<DeliveryDay> deliveryDays) {
		super(dialogInfo, owner);
		List<Date> nonBusinessDays = new ArrayList<>();
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("customer_id", 1, customer.getID(), 9);
		try {
			Collection stored = ProxyAppServer.getInstance().getCustomerMgr(dialogInfo).genericGetAll(sc, CustomerNonBusinessDay.class);
			for (Object o : stored) {
				nonBusinessDays.add(((CustomerNonBusinessDay) o).getDate());
			}
			jbInit();
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		List<String> shown = new ArrayList<>();
		for (Date date : getDeliveryDates(deliveryDays, nonBusinessDays, LocalDate.now(), WEEKS)) {
			shown.add(ABSDateUtils.getDefaultDateFormat().format(date));
		}
		getContentPane().add(new JScrollPane(new JList<>(shown.toArray(new String[0]))), BorderLayout.CENTER);
		setTitleDialog(CustomerEditDialog.res.getString("titleDeliveryCalendar") + " - " + customer);
		pack();
		setLocationRelativeTo(owner);
	}

	/**
	 * The dates from the first day on, for the number of weeks, whose day of the week is a delivery day and which are
	 * no non-business day.
	 */
	public static List<Date> getDeliveryDates(List<DeliveryDay> deliveryDays, List<Date> nonBusinessDays, LocalDate first, int weeks) {
		List<Date> dates = new ArrayList<>();
		for (LocalDate day = first; day.isBefore(first.plusWeeks(weeks)); day = day.plusDays(1)) {
			Date date = Date.valueOf(day);
			long dayOfWeek = day.getDayOfWeek().getValue();
			boolean delivered = deliveryDays.stream().anyMatch(dd -> dd.getDay() != null && dd.getDay().getID() == dayOfWeek);
			boolean closed = nonBusinessDays.stream().anyMatch(d -> ABSDateUtils.compareSQLDates(d, date) == 0);
			if (delivered && !closed) {
				dates.add(date);
			}
		}
		return dates;
	}
}
