/*
 * Stand-in for the application server's CustomerMgr.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Country;
import obvatia.bl.customer.Currency;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.DeliveryDay;
import obvatia.bl.customer.DistributionPoint;
import obvatia.bl.customer.GeneralPriceList;
import obvatia.bl.delivery.RouteStop;
import obvatia.exceptions.ServerArchipelException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class CustomerMgr extends GenericMgr {

	public CustomerMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	private Stream<Customer> customers(boolean allBU, boolean onlyActive, long buID, boolean onlyDebtors) {
		return store().getAll(Customer.class).stream()
				.filter(c -> allBU || c.getBusinessUnit() != null && c.getBusinessUnit().getID() == buID)
				.filter(c -> !onlyActive || c.isActive())
				.filter(c -> !onlyDebtors || c.getDebtor() == null || c.getDebtor().getID() == c.getID());
	}

	/**
	 * The debtor (a customer that pays its own invoices) with the lowest number among those of the business unit (of
	 * all units with allBU), the active ones only if asked; null when there is none.
	 */
	public Customer getMinDebtor(boolean allBU, boolean onlyActive, long buID) {
		return customers(allBU, onlyActive, buID, true).min(Comparator.comparingLong(Customer::getNumber)).orElse(null);
	}

	public Customer getMaxDebtor(boolean allBU, boolean onlyActive, long buID) {
		return customers(allBU, onlyActive, buID, true).max(Comparator.comparingLong(Customer::getNumber)).orElse(null);
	}

	/**
	 * The customer with the lowest number among those of the business unit (of all units with allBU), the active ones
	 * only if asked. The last two arguments narrow the search further on the real server; the stand-in's customers
	 * hold nothing they name.
	 */
	public Customer getMinCustomer(boolean allBU, boolean onlyActive, long buID, boolean narrow, String narrowValue) {
		return customers(allBU, onlyActive, buID, false).min(Comparator.comparingLong(Customer::getNumber)).orElse(null);
	}

	public Customer getMaxCustomer(boolean allBU, boolean onlyActive, long buID, boolean narrow, String narrowValue) {
		return customers(allBU, onlyActive, buID, false).max(Comparator.comparingLong(Customer::getNumber)).orElse(null);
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

	/**
	 * The general price lists of the price type (a contract may use any of them).
	 */
	public ArrayList<GeneralPriceList> getAllGeneralPriceListForCombo(long contractID, int priceType) throws ServerArchipelException {
		return store().getAll(GeneralPriceList.class).stream().filter(l -> l.getPriceType() == priceType)
				.collect(Collectors.toCollection(ArrayList::new));
	}

	/**
	 * The customer's currency, else that of its country.
	 */
	public Currency getCustomerCurrency(long customerID) throws ServerArchipelException {
		Customer customer = genericLoad(customerID, Customer.class);
		return customer.getCurrency() != null || customer.getCountry() == null ? customer.getCurrency()
				: genericLoad(customer.getCountry().getID(), Country.class).getDefaultCurrency();
	}

}
