/*
 * Stand-in for the application server's CustomerMgr.
 */
package obvatia.server;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Address;
import obvatia.bl.customer.ContactPerson;
import obvatia.bl.customer.Country;
import obvatia.bl.customer.Currency;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerActivity;
import obvatia.bl.customer.CustomerCoverPageInfo;
import obvatia.bl.customer.CustomerEDIInfo;
import obvatia.bl.customer.CustomerEfficiencyCheck;
import obvatia.bl.customer.DeliveryDay;
import obvatia.bl.customer.Department;
import obvatia.bl.customer.DistributionPoint;
import obvatia.bl.customer.GeneralPriceList;
import obvatia.bl.customer.Language;
import obvatia.bl.customer.PhoneFaxDefinition;
import obvatia.bl.delivery.RouteStop;
import obvatia.callback.CallbackObject;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.ProcessCancelledException;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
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

	/**
	 * The rows of the customer grid for the selection: [ID, number, search name, legacy code, name, zip code, city,
	 * street, phone, active, debtor number], or with the condition RowHelperForCustomerLimitedAccess (limited access)
	 * [ID, number, name, city].
	 */
	public Collection getCustomerDetailsDataContainer(SelectionCriteria sc) {
		boolean limited = sc != null && sc.getConditionForField("RowHelperForCustomerLimitedAccess") != null;
		List<List<Object>> rows = new ArrayList<>();
		for (Customer c : store().getAll(Customer.class)) {
			if (!matches(c, sc)) {
				continue;
			}
			Address a = c.getMailAddress() == null ? new Address() : c.getMailAddress();
			rows.add(limited ? new ArrayList<>(Arrays.asList(c.getID(), c.getNumber(), c.getName(), a.getCity()))
					: new ArrayList<>(Arrays.asList(c.getID(), c.getNumber(), c.getSearchName(), c.getLegacyCode(), c.getName(),
							a.getZipCode(), a.getCity(), a.getStreet(), c.getPhone(), c.isActive(),
							c.getDebtor() == null ? null : c.getDebtor().getNumber())));
		}
		return rows;
	}

	/**
	 * Stores a new customer with the children the form collected and tells the waiting client that it has ended. A
	 * customer without a number gets the next free one; a number in use is refused.
	 */
	public long addCustomer(CallbackObject callback, Customer customer, List deliveryPoints, List contactPersons,
			List contracts, List invoiceAppendixes, CustomerCoverPageInfo coverPageInfo, List surveyTypes,
			List clientDelNoteRemarks, CustomerEDIInfo ediInfo, long serviceStartDate, List specialCharges,
			boolean autoCreateErpObjects) throws ServerArchipelException {
		try {
			if (callback.isCancelled()) {
				throw new ProcessCancelledException("The customer is not added");
			}
			if (customer.getNumber() <= 0) {
				customer.setNumber(store().getAll(Customer.class).stream().mapToLong(Customer::getNumber).max().orElse(0) + 1);
			}
			checkNumber(customer);
			long id = genericCreate(customer);
			Customer saved = store().get(id, Customer.class);
			for (List children : Arrays.asList(deliveryPoints, contactPersons, contracts, invoiceAppendixes, surveyTypes,
					clientDelNoteRemarks, specialCharges)) {
				saveChildren(saved, children, true);
			}
			callback.setMessage(saved.getNumber() + " " + saved.getName());
			return id;
		} finally {
			callback.finish();
		}
	}

	/**
	 * Stores the customer and the changes of its children lists (rows flagged 'I', 'U' or 'D'); a list not given
	 * (null) is left as it is.
	 */
	public void updateCustomer(Customer customer, List deliveryPoints, List contactPersons, List contracts,
			List surveyTypes, List specialCharges, List downPayments, List clientDelNoteRemarks) throws ServerArchipelException {
		checkNumber(customer);
		genericUpdate(customer);
		for (List children : Arrays.asList(deliveryPoints, contactPersons, contracts, surveyTypes, specialCharges, downPayments,
				clientDelNoteRemarks)) {
			saveChildren(customer, children, false);
		}
	}

	private void checkNumber(Customer customer) throws ServerArchipelException {
		for (Customer other : store().getAll(Customer.class)) {
			if (other.getID() != customer.getID() && other.getNumber() == customer.getNumber()) {
				throw new ServerArchipelException("Customer number " + customer.getNumber() + " already exists");
			}
		}
	}

	/**
	 * Stores the children of the customer: all but the deleted ones for a new customer, else the inserted and
	 * changed ones, deleting those flagged 'D'.
	 */
	private void saveChildren(Customer customer, List children, boolean newCustomer) throws ServerArchipelException {
		for (Object o : children == null ? List.of() : children) {
			PersistentObject child = (PersistentObject) o;
			if (child.getDbFlag() == 'D') {
				if (!newCustomer && child.getID() > 0) {
					store().remove(child.getID(), child.getClass());
				}
				continue;
			}
			try {
				child.getClass().getMethod("setCustomer", Customer.class).invoke(child, new Customer(customer.getID()));
			} catch (ReflectiveOperationException e) {
				throw new ServerArchipelException("No customer for " + child.getClass().getSimpleName());
			}
			if (newCustomer || child.getID() <= 0 || store().get(child.getID(), child.getClass()) == null) {
				genericCreate(child);
			} else if (child.getDbFlag() == 'I' || child.getDbFlag() == 'U') {
				genericUpdate(child);
			}
		}
	}

	/**
	 * Deletes the customer with its contact persons and departments; refused while it has route stops or is the
	 * debtor of another customer.
	 */
	public void deleteCustomer(long customerID) throws ServerArchipelException {
		for (RouteStop rs : store().getAll(RouteStop.class)) {
			if (rs.getCustomer() != null && rs.getCustomer().getID() == customerID) {
				throw new ServerArchipelException("The customer can't be deleted: it has route stops");
			}
		}
		for (Customer c : store().getAll(Customer.class)) {
			if (c.getID() != customerID && c.getDebtor() != null && c.getDebtor().getID() == customerID) {
				throw new ServerArchipelException("The customer can't be deleted: it is the debtor of customer " + c.getNumber());
			}
		}
		genericDelete(customerID, Customer.class);
		for (ContactPerson cp : store().getAll(ContactPerson.class)) {
			if (cp.getCustomer() != null && cp.getCustomer().getID() == customerID) {
				store().remove(cp.getID(), ContactPerson.class);
			}
		}
		for (Department d : store().getAll(Department.class)) {
			if (d.getCustomer() != null && d.getCustomer().getID() == customerID) {
				store().remove(d.getID(), Department.class);
			}
		}
	}

	/**
	 * The file attached to the customer (its tax exemption certificate); null when there is none.
	 */
	public String getPathToOpenFile(long customerID) throws ServerArchipelException {
		String path = genericLoad(customerID, Customer.class).getCertificateFile();
		return path == null || path.isEmpty() ? null : path;
	}

	public long getCountryIDForCustomerID(long customerID) throws ServerArchipelException {
		Customer customer = genericLoad(customerID, Customer.class);
		return customer.getCountry() == null ? 0L : customer.getCountry().getID();
	}

	/**
	 * The department of the customer that receives its bulk deliveries; -1 when it has none.
	 */
	public long getBulkDeliveryDepartment(long customerID) {
		for (Department d : store().getAll(Department.class)) {
			if (d.isBulkDelivery() && d.getCustomer() != null && d.getCustomer().getID() == customerID) {
				return d.getID();
			}
		}
		return -1L;
	}

	public CustomerEfficiencyCheck getCustomerEfficiencyCheck(long customerID) {
		for (CustomerEfficiencyCheck check : store().getAll(CustomerEfficiencyCheck.class)) {
			if (check.getCustomer() != null && check.getCustomer().getID() == customerID) {
				return check;
			}
		}
		return null;
	}

	/**
	 * The phone and fax masks defined for the country.
	 */
	public List<PhoneFaxDefinition> getDefaultPhoneFaxDefinition(long countryID) {
		List<PhoneFaxDefinition> result = new ArrayList<>();
		for (PhoneFaxDefinition pfd : store().getAll(PhoneFaxDefinition.class)) {
			if (pfd.getCountry() != null && pfd.getCountry().getID() == countryID) {
				result.add(pfd);
			}
		}
		return result;
	}

	/**
	 * The number of customers whose invoices the customer pays.
	 */
	public int getNumberOfCustomersConnectedToPayBy(long customerID) {
		return (int) store().getAll(Customer.class).stream()
				.filter(c -> c.getID() != customerID && c.getCustomerBillingInfo() != null
						&& c.getCustomerBillingInfo().getPayByCustomer() != null
						&& c.getCustomerBillingInfo().getPayByCustomer().getID() == customerID)
				.count();
	}

	/**
	 * The address of the customer of the given type: "INVOICE" (its invoice address, else its mail address), else
	 * its mail address.
	 */
	public Address getAddressForCustomer(long customerID, String type) throws ServerArchipelException {
		Customer customer = genericLoad(customerID, Customer.class);
		if ("INVOICE".equals(type) && customer.getInvoiceAddress() != null) {
			return customer.getInvoiceAddress();
		}
		return customer.getMailAddress();
	}

	/**
	 * The two extra names of the customer's invoices.
	 */
	public List<String> getExtranamesByCustomerId(long customerID) throws ServerArchipelException {
		Customer customer = genericLoad(customerID, Customer.class);
		return Arrays.asList(customer.getExtraname1(), customer.getExtraname2());
	}

	/**
	 * The active contact person of the customer with the lowest number; null when it has none.
	 */
	public ContactPerson getInvoiceContactPerson(long customerID) {
		ContactPerson first = null;
		for (ContactPerson cp : store().getAll(ContactPerson.class)) {
			if (cp.isActive() && cp.getCustomer() != null && cp.getCustomer().getID() == customerID
					&& (first == null || cp.getContactPersonNumber() < first.getContactPersonNumber())) {
				first = cp;
			}
		}
		return first;
	}

	/**
	 * Whether an activity of the customer includes the charges that relate to no activity.
	 */
	public boolean existsCAIncludeNotActivityRelCharges(long customerID) {
		return store().getAll(CustomerActivity.class).stream().anyMatch(a -> a.isIncludeNotActivityRelCharges()
				&& a.getCustomer() != null && a.getCustomer().getID() == customerID);
	}

	/**
	 * Whether active product list lines of the customer charge rent by BM1 CPW max. The stand-in keeps no product
	 * list lines with that rent, so none.
	 */
	public boolean existActivePLPCLinesWithRentBM1CPWMax(long customerID) throws ServerArchipelException {
		genericLoad(customerID, Customer.class);
		return false;
	}

	/**
	 * The customer's language; the language of its business unit's plant when it has none.
	 */
	public Language getLanguageForCustomer(long customerID) throws ServerArchipelException {
		Customer customer = genericLoad(customerID, Customer.class);
		if (customer.getLanguage() != null || customer.getBusinessUnit() == null) {
			return customer.getLanguage();
		}
		return customer.getBusinessUnit().getPlant().getLanguage();
	}

}
