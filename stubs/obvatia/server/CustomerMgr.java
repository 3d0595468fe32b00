/*
 * Stand-in for the application server's CustomerMgr.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.DeliveryDay;
import obvatia.bl.customer.DistributionPoint;
import obvatia.bl.delivery.RouteStop;
import obvatia.exceptions.ServerArchipelException;

import java.util.ArrayList;

public class CustomerMgr extends GenericMgr {

	public CustomerMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public Customer getCustomerMinimalInfo(long customerID) throws ServerArchipelException {
		return genericLoad(customerID, Customer.class);
	}

	public Customer getCustomerInfo(long customerID) throws ServerArchipelException {
		return genericLoad(customerID, Customer.class);
	}

	/**
	 * The days the customer is delivered on: the driving days of the routes of its active stops.
	 */
	public ArrayList<DeliveryDay> getDeliveryDaysPerCustomer(long customerID, int deliveryType) throws ServerArchipelException {
		ArrayList<DeliveryDay> days = new ArrayList<>();
		for (RouteStop rs : store().getAll(RouteStop.class)) {
			if (rs.isActive() && rs.getCustomer() != null && rs.getCustomer().getID() == customerID
					&& rs.getRoute().getDrivingDay() != null
					&& days.stream().noneMatch(d -> d.getDay().getID() == rs.getRoute().getDrivingDay().getID())) {
				days.add(new DeliveryDay(rs.getRoute().getDrivingDay()));
			}
		}
		return days;
	}

	public DistributionPoint getDistributionPointInfo(long distributionPointID) throws ServerArchipelException {
		return genericLoad(distributionPointID, DistributionPoint.class);
	}
}
