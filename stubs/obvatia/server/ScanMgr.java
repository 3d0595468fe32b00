/*
 * Stand-in for the application server's ScanMgr.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.delivery.RouteStop;
import obvatia.bl.product.Product;
import obvatia.bl.product.ProductSize;
import obvatia.bl.scan.UniqueItem;
import obvatia.exceptions.ServerArchipelException;
import obvatia.scan.multiread.view.table.BatchTableRowInfo;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class ScanMgr extends GenericMgr {

	public ScanMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	/**
	 * A tag of a multi-read out-scan, validated: the item with that EPC (none when unknown), the next delivery of its
	 * customer and department from today on (route stop and date) and the packing quantity of its product size.
	 */
	public BatchTableRowInfo getMultiReadOutscanInfo(String tag) throws ServerArchipelException {
		UniqueItem item = store().getAll(UniqueItem.class).stream().filter(ui -> tag.equalsIgnoreCase(ui.getEpc())).findFirst()
				.orElse(null);
		if (item == null || item.getCustomer() == null) {
			return new BatchTableRowInfo(tag, item, null, null, 0);
		}
		long departmentID = item.getDepartment() == null ? -1 : item.getDepartment().getID();
		ContractMgr contracts = new ContractMgr(dialogInfo);
		long next = contracts.getNextDeliveryDate(System.currentTimeMillis(), item.getCustomer().getID(), departmentID, 2, true,
				false, 0, -2);
		Date deliveryDate = next == 0 ? null : new Date(next);
		RouteStop stop = next == 0 ? null : contracts.nextDeliveryStop(deliveryDate.toLocalDate(), item.getCustomer().getID(), departmentID);
		long packingQty = 0;
		Product product = item.getProduct() == null ? null : store().get(item.getProduct().getID(), Product.class);
		if (product != null && item.getProductSize() != null) {
			for (ProductSize size : product.getSizes()) {
				if (size.getID() == item.getProductSize().getID()) {
					packingQty = size.getPackingAmount();
				}
			}
		}
		return new BatchTableRowInfo(tag, item, stop, deliveryDate, packingQty);
	}

	/**
	 * Records the out-scan (delivery to their customer) of the items on the date; returns how many were recorded. An
	 * item without a customer is refused, and then none is recorded.
	 */
	public int processMultiReadOutscan(List<Long> uniqueItemIDs, Date outscanDate) throws ServerArchipelException {
		List<UniqueItem> items = new ArrayList<>();
		for (long id : uniqueItemIDs) {
			UniqueItem item = genericLoad(id, UniqueItem.class);
			if (item.getCustomer() == null) {
				throw new ServerArchipelException("The item " + item.getIdCode() + " belongs to no customer");
			}
			items.add(item);
		}
		for (UniqueItem item : items) {
			item.setOutscanDate(outscanDate);
			genericUpdate(item);
		}
		return items.size();
	}
}
