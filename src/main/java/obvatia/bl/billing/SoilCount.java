package obvatia.bl.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.Department;
import obvatia.bl.product.Product;

import java.sql.Date;

/**
 * The soiled items of a product (without ID codes) counted for a customer's department or consumption point on a
 * date; billed by the count.
 */
public class SoilCount extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private Customer customer;
	private Department department;
	private long distributionPointID = -1;
	private Product product;
	private Date countDate;
	private long quantity;

	public SoilCount(Customer customer, Department department, long distributionPointID, Product product, Date countDate, long quantity) {
		this.customer = customer;
		this.department = department;
		this.distributionPointID = distributionPointID;
		this.product = product;
		this.countDate = countDate;
		this.quantity = quantity;
	}
}
