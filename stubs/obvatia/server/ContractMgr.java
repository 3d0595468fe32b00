/*
 * Stand-in for the application server's ContractMgr: the price histories of products of customers and contracts, and
 * the compliancy of the customers linked to a contract (by its code) with the contract's rules.
 */
package obvatia.server;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.contract.Contract;
import obvatia.bl.contract.ContractEmbTemp;
import obvatia.bl.contract.ContractPrice;
import obvatia.bl.contract.ContractPriceList;
import obvatia.bl.contract.ContractProductBilling;
import obvatia.bl.contract.IContractFields.FIELDS;
import obvatia.bl.contract.IContractFields;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerCashDelayCharge;
import obvatia.bl.customer.CustomerContract;
import obvatia.bl.customer.CustomerExchangeCharge;
import obvatia.bl.customer.CustomerPrepCharge;
import obvatia.bl.customer.CustomerRentPrice;
import obvatia.bl.customer.CustomerReplacementPrice;
import obvatia.bl.customer.CustomerSalesPrice;
import obvatia.bl.customer.CustomerWashPrice;
import obvatia.bl.customer.GenericPrice;
import obvatia.bl.customer.GenericWashPrice;
import obvatia.bl.customer.ProductListPerCustomer;
import obvatia.bl.delivery.RouteStop;
import obvatia.bl.garment.EmblemTemplate;
import obvatia.bl.garment.IPOPrice;
import obvatia.bl.product.ProductGroup;
import obvatia.dto.contract.DTOContractCompliancyDetails;
import obvatia.dto.contract.DTOContractPriceList;
import obvatia.dto.contract.DTOCustomerContractCompliancy;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.ABSDateUtils;
import obvatia.util.SelectionCriteria;

import java.sql.Date;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class ContractMgr extends GenericMgr {

	public ContractMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	/**
	 * The prices of the type (1 wash, 2 rent, 3 replacement, 4 sales; 105 heavy-soil and 1000 CDN wash) of a product
	 * of a customer or a contract, all of them, also the future ones.
	 */
	public ArrayList<GenericPrice> getAllCustomerPrices(int type, PersistentObject parent) throws ServerArchipelException {
		Class<?> priceClass = type == 2 ? CustomerRentPrice.class : type == 3 ? CustomerReplacementPrice.class
				: type == 4 ? CustomerSalesPrice.class : type == 1 || type == 105 || type == 1000 ? CustomerWashPrice.class : null;
		ArrayList<GenericPrice> prices = new ArrayList<>();
		if (priceClass == null || !(parent instanceof ProductListPerCustomer)) {
			return prices;
		}
		ProductListPerCustomer plpc = (ProductListPerCustomer) parent;
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("customerID", 1, plpc.getCustomerID(), 9);
		sc.addCondition("product_id", 1, plpc.getProduct().getID(), 9);
		sc.addCondition("sizeDefinition_id", 1, plpc.getSizeDefinition().getID(), 9);
		for (Object o : store().getAll(priceClass)) {
			Object[] owner = property(o, "productListPerCustomer_id");
			if (owner != null ? ((Number) owner[0]).longValue() == parent.getID() && isWashPriceOf(type, o) : matches(o, sc)) {
				prices.add((GenericPrice) o);
			}
		}
		return prices;
	}

	private static boolean isWashPriceOf(int type, Object price) {
		int washType = price instanceof GenericWashPrice ? ((GenericWashPrice) price).getPriceType() : 0;
		return type == 1000 ? washType == 3 : type == 105 ? washType == 5 : washType != 3 && washType != 5;
	}

	/**
	 * Inserts ('I'), deletes ('X') or updates the prices.
	 */
	public void saveAllCustomerPrices(int type, PersistentObject parent, List<GenericPrice> prices) throws ServerArchipelException {
		for (GenericPrice price : prices) {
			if (price.getDbFlag() == 'X') {
				store().remove(price.getID(), price.getClass());
			} else {
				char flag = price.getDbFlag();
				price.setDbFlag(' ');
				if (flag == 'I' || price.getID() <= 0) {
					price.setID(genericCreate(price));
				} else {
					genericUpdate(price);
				}
			}
		}
	}

	/**
	 * The price valid on the date: the one that started last on or before it; null if none.
	 */
	public GenericPrice findPrice(int type, PersistentObject parent, long date) throws ServerArchipelException {
		Date day = new Date(date);
		return getAllCustomerPrices(type, parent).stream().filter(p -> p.getStartDate() != null && ABSDateUtils.compareSQLDates(p.getStartDate(), day) <= 0)
				.max((p1, p2) -> p1.getStartDate().compareTo(p2.getStartDate())).orElse(null);
	}

	public GenericPrice findCustomerWashPrice(ProductListPerCustomer plpc, long date, int washPriceType) throws ServerArchipelException {
		return findPrice(washPriceType == 3 ? 1000 : washPriceType == 5 ? 105 : 1, plpc, date);
	}

	public void deleteCustomerPrice(int type, GenericPrice price) throws ServerArchipelException {
		genericDelete(price.getID(), price.getClass());
	}

	/**
	 * The prices of the same general price list as the price.
	 */
	public List<GenericPrice> getGeneralSizeSpecialPricesForToolTip(int type, GenericPrice price) throws ServerArchipelException {
		return store().getAll(price.getClass()).stream().filter(p -> p.getGeneralPriceList() != null
				&& p.getGeneralPriceList().getID() == price.getGeneralPriceList().getID()).collect(Collectors.toList());
	}

	/**
	 * The price list of the type of the contract, with its end and the contract's; null if it has none.
	 */
	public DTOContractPriceList getDTOContractPriceList(int type, long contractID) throws ServerArchipelException {
		Contract contract = genericLoad(contractID, Contract.class);
		for (ContractPriceList cpl : store().getAll(ContractPriceList.class)) {
			if (cpl.getContractID() == contractID && cpl.getPriceType() == type) {
				DTOContractPriceList dto = new DTOContractPriceList();
				dto.setCplID(cpl.getID());
				dto.setCplEndDate(cpl.getEndDate());
				dto.setContractEndDate(contract.getEndDate());
				return dto;
			}
		}
		return null;
	}

	/**
	 * The customers linked to the contract (a customer contract with its code) with their value of each attribute of the
	 * contract's rules and whether it complies.
	 */
	public List<DTOCustomerContractCompliancy> getCustomerContractCompliancy(long contractID) throws ServerArchipelException {
		Contract contract = genericLoad(contractID, Contract.class);
		List<DTOCustomerContractCompliancy> list = new ArrayList<>();
		for (CustomerContract link : store().getAll(CustomerContract.class)) {
			if (!contract.getCode().equals(link.getContractNumber())) {
				continue;
			}
			Customer customer = genericLoad(link.getCustomer().getID(), Customer.class);
			DTOCustomerContractCompliancy dto = new DTOCustomerContractCompliancy();
			dto.setID(customer.getID());
			dto.setNumber(customer.getNumber());
			dto.setName(customer.getName());
			dto.setStartDateCustomerContract(link.getStartDate());
			dto.setEndDateCustomerContract(link.getEndDate());
			for (Map.Entry<String, ?> rule : contract.getCompliancyRules().entrySet()) {
				FIELDS field = FIELDS.forName(rule.getKey());
				Object value = null;
				boolean compliant;
				if (field.getColumn() != null) {
					value = property(customer, field.getColumn().replaceAll("_ID$", ""))[0];
					compliant = same(value, rule.getValue());
				} else if (IContractFields.isPriceAttribute(field.getName())) {
					value = customerPrices(field.getName(), customer.getID());
					compliant = currentAndFuture((List<?>) value).equals(currentAndFuture((List<?>) rule.getValue()));
				} else if (field == FIELDS.EMBLEM_TEMPLATE_GROUP) {
					value = !updateEmblemTemplates(contractID, customer, false);
					compliant = same(value, rule.getValue());
				} else {
					List<DTOContractCompliancyDetails> status = getGroupCompliancyStatus(contractID, field.getName(), customer.getID());
					value = status.isEmpty() ? null
							: status.stream().filter(DTOContractCompliancyDetails::isCompliant).map(DTOContractCompliancyDetails::getDescription1)
									.collect(Collectors.joining(", "));
					compliant = !status.isEmpty() && status.stream().allMatch(DTOContractCompliancyDetails::isCompliant);
				}
				dto.setFieldValue(field.getName(), value);
				dto.getFieldCompliancy().put(field.getName(), compliant);
			}
			list.add(dto);
		}
		return list;
	}

	private static boolean same(Object a, Object b) {
		if (a instanceof PersistentObject && b instanceof PersistentObject) {
			return ((PersistentObject) a).getID() == ((PersistentObject) b).getID();
		}
		if (a instanceof Number && b instanceof Number) {
			return ((Number) a).doubleValue() == ((Number) b).doubleValue();
		}
		return Objects.equals(a, b);
	}

	/**
	 * The price valid today and the future ones, as start date and price.
	 */
	private static Set<String> currentAndFuture(List<?> prices) {
		Date today = new Date(System.currentTimeMillis());
		Date current = prices.stream().map(p -> ((IPOPrice) p).getStartDate()).filter(d -> !d.after(today)).max(Date::compareTo).orElse(null);
		return prices.stream().map(p -> (IPOPrice) p).filter(p -> current == null || !p.getStartDate().before(current))
				.map(p -> p.getStartDate() + "=" + p.getPrice()).collect(Collectors.toSet());
	}

	private static Class<? extends GenericPrice> customerPriceClass(String fieldName) {
		return FIELDS.TXT_PREP_CHARGE_PRICE.getName().equals(fieldName) ? CustomerPrepCharge.class
				: FIELDS.TXT_CASH_DELAY_CHARGE_PRICE.getName().equals(fieldName) ? CustomerCashDelayCharge.class : CustomerExchangeCharge.class;
	}

	private List<GenericPrice> customerPrices(String fieldName, long customerID) {
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("customer_id", 1, customerID, 9);
		return store().getAll(customerPriceClass(fieldName)).stream().filter(p -> matches(p, sc)).collect(Collectors.toList());
	}

	/**
	 * Replaces the customer's price history of the price attribute by the contract's; returns the customer's new prices.
	 */
	public List<GenericPrice> updateCustomerPricesForCompliancy(long contractID, String fieldName, long customerID) throws ServerArchipelException {
		Customer customer = genericLoad(customerID, Customer.class);
		for (GenericPrice old : customerPrices(fieldName, customerID)) {
			genericDelete(old.getID(), old.getClass());
		}
		for (Object o : (List<?>) genericLoad(contractID, Contract.class).getCompliancyRules().get(fieldName)) {
			ContractPrice contractPrice = (ContractPrice) o;
			try {
				GenericPrice price = customerPriceClass(fieldName).getDeclaredConstructor().newInstance();
				price.getClass().getMethod("setCustomer", Customer.class).invoke(price, customer);
				price.setStartDate(contractPrice.getStartDate());
				price.setPrice(contractPrice.getPrice());
				if (price instanceof CustomerPrepCharge) {
					((CustomerPrepCharge) price).setReasonCode(contractPrice.getReasonCode());
				}
				genericCreate(price);
			} catch (ReflectiveOperationException e) {
				throw new ServerArchipelException(e.getMessage());
			}
		}
		return customerPrices(fieldName, customerID);
	}

	/**
	 * Gives each customer the contract's emblem templates it lacks; the update fails for a customer that has a template of
	 * the same code but another description. Returns per customer whether it failed.
	 */
	public Map<Long, Boolean> updateEmblemTemplateGroupForCompliancy(long contractID, List<Long> customerIDs) throws ServerArchipelException {
		Map<Long, Boolean> failed = new HashMap<>();
		for (long customerID : customerIDs) {
			failed.put(customerID, updateEmblemTemplates(contractID, genericLoad(customerID, Customer.class), true));
		}
		return failed;
	}

	/**
	 * Whether the customer lacks a contract template (or has a conflicting one); with update, gives it those it lacks and
	 * tells whether one conflicts.
	 */
	private boolean updateEmblemTemplates(long contractID, Customer customer, boolean update) throws ServerArchipelException {
		Map<String, EmblemTemplate> own = store().getAll(EmblemTemplate.class).stream()
				.filter(t -> t.getCustomer() != null && t.getCustomer().getID() == customer.getID())
				.collect(Collectors.toMap(EmblemTemplate::getCode, t -> t, (t1, t2) -> t1));
		boolean lacks = false;
		for (ContractEmbTemp template : store().getAll(ContractEmbTemp.class)) {
			if (template.getContractID() != contractID) {
				continue;
			}
			EmblemTemplate existing = own.get(template.getCode());
			if (existing == null && update) {
				EmblemTemplate copy = new EmblemTemplate();
				copy.setCode(template.getCode());
				copy.setDescription(template.getDescription());
				copy.setCustomer(customer);
				genericCreate(copy);
			} else if (existing == null || !Objects.equals(existing.getDescription(), template.getDescription())) {
				lacks = true;
			}
		}
		return lacks;
	}

	/**
	 * For a product group rule: each product of the contract in the group, compliant when the customer has it.
	 */
	public List<DTOContractCompliancyDetails> getGroupCompliancyStatus(long contractID, String groupAttribute, long customerID)
			throws ServerArchipelException {
		List<DTOContractCompliancyDetails> status = new ArrayList<>();
		if (!FIELDS.PRODUCT_GROUP.getName().equals(groupAttribute)) {
			return status;
		}
		ProductGroup group = (ProductGroup) genericLoad(contractID, Contract.class).getCompliancyRules().get(groupAttribute);
		List<ProductListPerCustomer> own = store().getAll(ProductListPerCustomer.class).stream().filter(p -> p.getCustomerID() == customerID)
				.collect(Collectors.toList());
		for (ContractProductBilling product : store().getAll(ContractProductBilling.class)) {
			if (product.getContract().getID() == contractID && product.getProduct().getProductGroup() != null
					&& product.getProduct().getProductGroup().getID() == group.getID()) {
				DTOContractCompliancyDetails details = new DTOContractCompliancyDetails();
				details.setStartDate(product.getDateActive());
				details.setEndDate(product.getDateInactive());
				details.setDescription1(product.getProduct().getCode() + " " + product.getSizeDefinition().getCode());
				details.setCompliant(own.stream().anyMatch(p -> p.getProduct().getID() == product.getProduct().getID()
						&& p.getSizeDefinition().getID() == product.getSizeDefinition().getID()));
				status.add(details);
			}
		}
		return status;
	}

	/**
	 * The date of the next delivery to the customer (to the department, unless -1) from the given date on (from the
	 * next day unless fromDateIncluded); 0 when no route stops there. The stand-in ignores the other arguments.
	 */
	public long getNextDeliveryDate(long fromDate, long customerID, long departmentID, int deliveryType,
			boolean fromDateIncluded, boolean pickUpOnly, int routeType, int stopType) throws ServerArchipelException {
		LocalDate from = new java.sql.Date(fromDate).toLocalDate().plusDays(fromDateIncluded ? 0 : 1);
		for (int days = 0; days < 7; days++) {
			if (nextDeliveryStop(from.plusDays(days), customerID, departmentID) != null) {
				return from.plusDays(days).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
			}
		}
		return 0;
	}

	/**
	 * The active stop of the customer (and department, unless -1) on the route that drives on the date; null if none.
	 */
	RouteStop nextDeliveryStop(LocalDate date, long customerID, long departmentID) {
		return store().getAll(RouteStop.class).stream()
				.filter(rs -> rs.isActive() && rs.getCustomer() != null && rs.getCustomer().getID() == customerID
						&& (departmentID < 0 || rs.getDepartment() != null && rs.getDepartment().getID() == departmentID)
						&& rs.getRoute().getDrivingDay() != null && rs.getRoute().getDrivingDay().getID() == date.getDayOfWeek().getValue())
				.min(Comparator.comparingLong(rs -> rs.getRoute().getRouteNumber())).orElse(null);
	}

	/**
	 * Whether the customer's comment of the type (77 invoice, 79 statement) is given by a compliancy rule of one of its
	 * contracts (1 invoice, 2 statement). The stand-in keeps no compliancy rules, so the comment is the customer's own.
	 */
	public boolean isCommentFromContractCompliancyRuleBased(long customerID, long commentTypeID, int type)
			throws ServerArchipelException {
		return false;
	}
}
