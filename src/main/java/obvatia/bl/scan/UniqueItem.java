package obvatia.bl.scan;

import obvatia.bl.PersistentObject;
import obvatia.bl.Status;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.Department;
import obvatia.bl.customer.Wearer;
import obvatia.bl.delivery.PackingNote;
import obvatia.bl.garment.LabelLayout;
import obvatia.bl.product.Product;
import obvatia.bl.product.ProductSize;
import obvatia.bl.product.WashingProcess;

import java.sql.Timestamp;

/**
 * A garment or linen item known by its ID code (barcode or chip): whose it is, what it is, its status and where it
 * stays since when. A pool item belongs to no wearer. A flag put on the item is shown at its next scan.
 */
public class UniqueItem extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String idCode;
	private Customer customer;
	private Department department;
	private Wearer wearer;
	private Product product;
	private ProductSize productSize;
	private WashingProcess washingProcess;
	private Status status;
	private Status stay;
	private Timestamp stayChangeDate;
	private boolean poolItem;
	private boolean customerOwned;
	private String flag;
	private LabelLayout labelLayout;

	/**
	 * The code of the dialog whose instructions for the customer a scan screen of the type shows.
	 */
	public static String getDialogCodeForScanType(int scanType) {
		return scanType == 1 ? "INSCAN" : "SCAN" + scanType;
	}

	public String getIdCode() {
		return idCode;
	}

	public void setIdCode(String idCode) {
		this.idCode = idCode;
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

	public Wearer getWearer() {
		return wearer;
	}

	public void setWearer(Wearer wearer) {
		this.wearer = wearer;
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

	public WashingProcess getWashingProcess() {
		return washingProcess;
	}

	public void setWashingProcess(WashingProcess washingProcess) {
		this.washingProcess = washingProcess;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public Status getStay() {
		return stay;
	}

	public void setStay(Status stay) {
		this.stay = stay;
	}

	public Timestamp getStayChangeDate() {
		return stayChangeDate;
	}

	public void setStayChangeDate(Timestamp stayChangeDate) {
		this.stayChangeDate = stayChangeDate;
	}

	public boolean isPoolItem() {
		return poolItem;
	}

	public void setPoolItem(boolean poolItem) {
		this.poolItem = poolItem;
	}

	public boolean isCustomerOwned() {
		return customerOwned;
	}

	public void setCustomerOwned(boolean customerOwned) {
		this.customerOwned = customerOwned;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public LabelLayout getLabelLayout() {
		return labelLayout;
	}

	public void setLabelLayout(LabelLayout labelLayout) {
		this.labelLayout = labelLayout;
	}

	private String epc;
	private java.sql.Date outscanDate;
	private PackingNote packingNote;

	/**
	 * The EPC of the item's UHF RFID tag.
	 */
	public String getEpc() {
		return epc;
	}

	public void setEpc(String epc) {
		this.epc = epc;
	}

	public java.sql.Date getOutscanDate() {
		return outscanDate;
	}

	public void setOutscanDate(java.sql.Date outscanDate) {
		this.outscanDate = outscanDate;
	}

	/**
	 * The delivery note the out-scanned item is delivered with; null while it is on none.
	 */
	public PackingNote getPackingNote() {
		return packingNote;
	}

	public void setPackingNote(PackingNote packingNote) {
		this.packingNote = packingNote;
	}
}
