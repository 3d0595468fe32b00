/*
 * Stand-in for the application server's ScanMgr.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.ProductListPerCustomer;

import java.sql.Date;

public class ScanMgr extends GenericMgr {

	public ScanMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	/**
	 * The entry of the customer's product list for the product, size and finishing method active on the day; null
	 * when there is none.
	 */
	public ProductListPerCustomer getProductListPerCustomer(long customerID, long productID, long sizeID, long fmID, long date) {
		return DeliveryMgr.productList(customerID, productID, sizeID, fmID, new Date(date));
	}
}
