package obvatia.scan.multiread.view.table;

import obvatia.bl.delivery.RouteStop;
import obvatia.bl.scan.UniqueItem;

import java.io.Serializable;
import java.sql.Date;

/**
 * A tag read by a multi-read as the server validated it: the item (none for an unknown tag), its customer and
 * department, the route stop and date of their next delivery and the packing quantity of its product size. The item
 * is approved when it is known and belongs to a customer.
 */
public class BatchTableRowInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String tag;
	private final UniqueItem item;
	private final RouteStop routeStop;
	private final Date deliveryDate;
	private final long packingQty;

	public BatchTableRowInfo(String tag, UniqueItem item, RouteStop routeStop, Date deliveryDate, long packingQty) {
		this.tag = tag;
		this.item = item;
		this.routeStop = routeStop;
		this.deliveryDate = deliveryDate;
		this.packingQty = packingQty;
	}

	public String getTag() {
		return tag;
	}

	public UniqueItem getItem() {
		return item;
	}

	public boolean isApproved() {
		return item != null && item.getCustomer() != null;
	}

	public long getCustomerID() {
		return isApproved() ? item.getCustomer().getID() : 0;
	}

	public long getCustomerNumber() {
		return isApproved() ? item.getCustomer().getNumber() : 0;
	}

	public String getCustomerName() {
		return isApproved() ? item.getCustomer().getName() : "";
	}

	public long getDepartmentID() {
		return item != null && item.getDepartment() != null ? item.getDepartment().getID() : 0;
	}

	public long getDepartmentNumber() {
		return item != null && item.getDepartment() != null ? item.getDepartment().getNumber() : 0;
	}

	public String getDepartmentDescription() {
		return item != null && item.getDepartment() != null ? item.getDepartment().getDescription() : "";
	}

	public long getRouteID() {
		return routeStop != null ? routeStop.getRoute().getID() : 0;
	}

	public long getRouteNumber() {
		return routeStop != null ? routeStop.getRoute().getRouteNumber() : 0;
	}

	public String getRouteDescription() {
		return routeStop != null ? routeStop.getRoute().getDescription() : "";
	}

	public Date getDeliveryDate() {
		return deliveryDate;
	}

	/**
	 * The product code and size code of the item.
	 */
	public String getProductText() {
		return item == null || item.getProduct() == null ? "" : item.getProduct().getCode() + " "
				+ (item.getProductSize() == null ? "" : item.getProductSize().getCode());
	}

	public long getPackingQty() {
		return packingQty;
	}
}
