package obvatia.bl.scan;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.Department;
import obvatia.bl.product.Product;
import obvatia.bl.product.ProductSize;

import java.sql.Date;

/**
 * A garment or linen item with a code of its own (its ID code, and the EPC of its RFID tag), in use at a customer's
 * department.
 */
public class UniqueItem extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String idCode;
	private String epc;
	private Customer customer;
	private Department department;
	private Product product;
	private ProductSize productSize;
	private Date outscanDate;

	public String getIdCode() {
		return idCode;
	}

	public void setIdCode(String idCode) {
		this.idCode = idCode;
	}

	public String getEpc() {
		return epc;
	}

	public void setEpc(String epc) {
		this.epc = epc;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public Department getDepartment() {
		return department;
	}

	public void setDepartment(Department department) {
		this.department = department;
	}

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public ProductSize getProductSize() {
		return productSize;
	}

	public void setProductSize(ProductSize productSize) {
		this.productSize = productSize;
	}

	/**
	 * The date of the last out-scan (delivery to the customer); null when never out-scanned.
	 */
	public Date getOutscanDate() {
		return outscanDate;
	}

	public void setOutscanDate(Date outscanDate) {
		this.outscanDate = outscanDate;
	}
}
