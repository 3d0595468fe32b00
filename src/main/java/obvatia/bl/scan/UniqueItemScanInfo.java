/*
 * Copies a unique item into a flat, serializable object for a scan screen. The constructor reads
 * the item's customer, department, wearer, washing process, product, size, status and label
 * layout, plus the given route stop, into fields, and takes texts in the given language. Unknown
 * IDs stay -1 and numbers stay 0. Getters hand these values back, and several of them return
 * constants. A few setters let a caller put in values after construction; the distribution point
 * can only be set that way.
 */
package obvatia.bl.scan;

import obvatia.bl.MLDescription;
import obvatia.bl.POCodeMLDescription;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.Language;
import obvatia.bl.delivery.Route;
import obvatia.bl.delivery.RouteStop;
import obvatia.bl.product.WashingProcess;
import obvatia.bl.plant.BusinessUnit;

import java.awt.Color;
import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

/**
 * What a scan screen shows and checks of a scanned item, as the server found it before the scan: its customer,
 * department and wearer, its product, washing process and status, and its routes. Pool value: 1 pool item, 2 item of
 * a wearer, 3 customer-owned item.
 */
public class UniqueItemScanInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The item's own ID; getPrimaryID returns the same value.
	 */
	private long id;
	/**
	 * These stay -1 while no route stop is given; the in-route and planned out-route values are
	 * set together from one stop and have no setters.
	 */
	private int inRouteNumber = -1, plannedOutRouteNumber = -1;
	private long inRouteID = -1, plannedOutRouteID = -1, plannedOutStopID = -1;
	private String inRouteDescription, plannedOutRouteDescription, plannedOutDayOfWeek;
	/**
	 * -1 for an ID means none; customerNumber stays 0 without a customer.
	 */
	private long customerID = -1, customerNumber, customerDefaultBUID = -1, customerDebtorID = -1;
	private String customerName;
	/**
	 * The constructor never sets distributionPointID, so it stays -1 until setDistributionPointID
	 * is called.
	 */
	private long departmentID = -1, departmentNumber, distributionPointID = -1, wearerConsID = -1, wearerConsNumber;
	private String departmentDescription, wearerConsDescription;
	private boolean poolItem, customerOwned;
	private String flag;
	private long washingProcessID = -1;
	private String sortingInfo1, sortingInfo2;
	/**
	 * Null when the washing process has no colour.
	 */
	private Color sortInfoColor;
	private long businessUnitID = -1;
	private String processingBUCode, processingBUDescription;
	private String productCode, productDescription;
	private long productGroupID = -1;
	/**
	 * The theoretical weight of the item's size; 0 when the item has no size.
	 */
	private double productWeight;
	private String statusDescription, stayDescription;
	private Timestamp stayChangeDate;
	/**
	 * -1 when the item has no label layout.
	 */
	private long labelLayoutID = -1;

	/**
	 * @param inRoute the stop of the customer's department on which the item came in and is planned to go out, or null
	 */
	public UniqueItemScanInfo(UniqueItem item, Language language, RouteStop inRoute) {
		id = item.getID();
		Customer customer = item.getCustomer();
		if (customer != null) {
			customerID = customer.getID();
			customerNumber = customer.getNumber();
			customerName = customer.getName();
			// Without a debtor the customer counts as its own debtor, so customer 42 with no
			// debtor gives customerDebtorID 42.
			customerDebtorID = customer.getDebtor() != null ? customer.getDebtor().getID() : customer.getID();
			// The customer's business unit fills both the default BU ID and the processing BU
			// fields; without a business unit they stay -1 and null.
			BusinessUnit bu = customer.getBusinessUnit();
			if (bu != null) {
				customerDefaultBUID = bu.getID();
				businessUnitID = bu.getID();
				processingBUCode = bu.getCode();
				processingBUDescription = bu.getDescription();
			}
		}
		if (item.getDepartment() != null) {
			departmentID = item.getDepartment().getID();
			departmentNumber = item.getDepartment().getNumber();
			departmentDescription = item.getDepartment().getDescription();
		}
		if (item.getWearer() != null) {
			wearerConsID = item.getWearer().getID();
			wearerConsNumber = item.getWearer().getNumber();
			wearerConsDescription = item.getWearer().getName();
		}
		// Both flags are copied as they are; getPoolItemValue decides between them.
		poolItem = item.isPoolItem();
		customerOwned = item.isCustomerOwned();
		flag = item.getFlag();
		WashingProcess wp = item.getWashingProcess();
		if (wp != null) {
			washingProcessID = wp.getID();
			sortingInfo1 = wp.getCode();
			sortingInfo2 = wp.getDescription();
			// Color.decode reads the string as an integer, so "#00FF00" gives green; a string it
			// cannot parse throws NumberFormatException out of the constructor.
			sortInfoColor = wp.getColor() == null ? null : Color.decode(wp.getColor());
		}
		if (item.getProduct() != null) {
			productCode = item.getProduct().getCode();
			// The product's text in the given language, or its code when there is no text for that
			// language.
			productDescription = description(item.getProduct(), language);
			productGroupID = item.getProduct().getProductGroup() == null ? -1 : item.getProduct().getProductGroup().getID();
		}
		if (item.getProductSize() != null) {
			productWeight = item.getProductSize().getTheoreticalWeight();
		}
		// Null when the item has no status; the same holds for its stay on the next line.
		statusDescription = item.getStatus() == null ? null : item.getStatus().getDescription();
		stayDescription = item.getStay() == null ? null : item.getStay().getDescription();
		stayChangeDate = item.getStayChangeDate();
		labelLayoutID = item.getLabelLayout() == null ? -1 : item.getLabelLayout().getID();
		if (inRoute != null) {
			Route route = inRoute.getRoute();
			// The in-route and the planned out-route both come from the one stop's route; the stop
			// must have a route, since it is read without a null check.
			inRouteID = plannedOutRouteID = route.getID();
			// The long route number is narrowed to int, so only its low 32 bits are kept.
			inRouteNumber = plannedOutRouteNumber = (int) route.getRouteNumber();
			inRouteDescription = plannedOutRouteDescription = route.getDescription();
			plannedOutStopID = inRoute.getID();
			// Empty when the route has no driving day, but null when no stop was given at all.
			plannedOutDayOfWeek = route.getDrivingDay() == null ? "" : description(route.getDrivingDay(), language);
		}
	}

	/**
	 * Looks up the description for the language; when there is none, it falls back to the object's
	 * code.
	 */
	private static String description(POCodeMLDescription po, Language language) {
		MLDescription d = po.getDescription(language);
		return d == null ? po.getCode() : d.getDescription();
	}

	public long getId() { return id; }
	public long getPrimaryID() { return id; }
	public long getInRouteID() { return inRouteID; }
	public int getInRouteNumber() { return inRouteNumber; }
	public String getInRouteDescription() { return inRouteDescription; }
	public long getPlannedOutRouteID() { return plannedOutRouteID; }
	public int getPlannedOutRouteNumber() { return plannedOutRouteNumber; }
	public String getPlannedOutRouteDescription() { return plannedOutRouteDescription; }
	public String getPlannedOutDayOfWeek() { return plannedOutDayOfWeek; }
	/**
	 * Always null, like the other getters here that return a fixed -1, null, false or 0; this
	 * object never holds an actual out-route, market segment, internal BU, finishing method or
	 * images.
	 */
	public Date getPlannedOutDate() { return null; }
	public long getPlannedOutStopID() { return plannedOutStopID; }
	/**
	 * True only for a positive planned route ID, so without a stop (ID -1) it is false.
	 */
	public boolean isOutgoingRouteIsPlanned() { return plannedOutRouteID > 0; }
	public long getOutRouteID() { return -1; }
	public Date getOutRouteDate() { return null; }
	public long getOutStopID() { return -1; }
	public long getCustomerID() { return customerID; }
	public long getCustomerNumber() { return customerNumber; }
	public String getCustomerName() { return customerName; }
	public long getCustomerDefaultBUID() { return customerDefaultBUID; }
	public long getCustomerMarketSegmentID() { return -1; }
	public long getCustomerDebtorID() { return customerDebtorID; }
	public long getRelatedCustomerID() { return -1; }
	public long getDepartmentID() { return departmentID; }
	public long getDepartmentNumber() { return departmentNumber; }
	public String getDepartmentDescription() { return departmentDescription; }
	public long getDistributionPointID() { return distributionPointID; }
	public long getWearerConsID() { return wearerConsID; }
	public long getWearerConsNumber() { return wearerConsNumber; }
	public String getWearerConsDescription() { return wearerConsDescription; }
	public int getVariableServices() { return 0; }
	public boolean isPoolItem() { return poolItem; }
	/**
	 * Pool takes precedence over customer-owned: poolItem true gives 1 even when customerOwned is
	 * also true, customerOwned alone gives 3, and neither gives 2.
	 */
	public int getPoolItemValue() { return poolItem ? 1 : customerOwned ? 3 : 2; }
	public boolean isExtraFreeItem() { return false; }
	public boolean isCustomerOwned() { return customerOwned; }
	public String getFlag() { return flag; }
	public boolean isHasImage() { return false; }
	public int getNumberOfImages() { return 0; }
	public boolean isStoreActiveStockLocation() { return false; }
	public boolean isSterilisationNeeded() { return false; }
	public boolean isAllowMultipleInternalBU() { return false; }
	public Color getSortInfoColor() { return sortInfoColor; }
	public String getSortingInfo1() { return sortingInfo1; }
	public String getSortingInfo2() { return sortingInfo2; }
	public long getWashingProcessID() { return washingProcessID; }
	public String getProcessingBUCode() { return processingBUCode; }
	public String getProcessingBUDescription() { return processingBUDescription; }
	public long getBusinessUnitID() { return businessUnitID; }
	public long getInternalBUID() { return -1; }
	public String getInternalBUCode() { return null; }
	public String getInternalBUDescription() { return null; }
	public String getProductCode() { return productCode; }
	public String getProductDescription() { return productDescription; }
	public String getParentProductCode() { return null; }
	public String getParentProductDescription() { return null; }
	public double getProductWeight() { return productWeight; }
	public long getProductFabricID() { return -1; }
	public long getProductColorID() { return -1; }
	public long getProductGroupID() { return productGroupID; }
	public long getFinishingMethodID() { return -1; }
	public String getFinishingMethodCode() { return null; }
	public String getFinishingMethodDescr() { return null; }
	public String getStatusDescription() { return statusDescription; }
	public String getStayDescription() { return stayDescription; }
	public Timestamp getStayChangeDate() { return stayChangeDate; }
	public long getLabelLayoutID() { return labelLayoutID; }

	/**
	 * These setters overwrite values the constructor copied; they change only this object, not the
	 * item it was built from.
	 */
	public void setCustomerID(long customerID) { this.customerID = customerID; }
	public void setCustomerName(String customerName) { this.customerName = customerName; }
	public void setCustomerNumber(long customerNumber) { this.customerNumber = customerNumber; }
	public void setDepartmentID(long departmentID) { this.departmentID = departmentID; }
	public void setDepartmentNumber(long departmentNumber) { this.departmentNumber = departmentNumber; }
	public void setDepartmentDescription(String departmentDescription) { this.departmentDescription = departmentDescription; }
	public void setWearerConsNumber(long wearerConsNumber) { this.wearerConsNumber = wearerConsNumber; }
	public void setWearerConsDescription(String wearerConsDescription) { this.wearerConsDescription = wearerConsDescription; }
	public void setDistributionPointID(long distributionPointID) { this.distributionPointID = distributionPointID; }
}
