/*
 * Links a supplier to the product code and size code it uses for a product size, and ProductSize
 * lists such links under getAllSuppliersToDisplay. Both codes are free text that is set and read
 * exactly as given.
 */
package obvatia.bl.product;

import obvatia.bl.PersistentObject;

/**
 * The code under which a supplier delivers a product size.
 */
public class SupplierProduct extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private Supplier supplier;
	private String supplierProductCode;
	private String supplierSizeCode;

	public Supplier getSupplier() {
		return supplier;
	}

	public void setSupplier(Supplier supplier) {
		this.supplier = supplier;
	}

	public String getSupplierProductCode() {
		return supplierProductCode;
	}

	public void setSupplierProductCode(String supplierProductCode) {
		this.supplierProductCode = supplierProductCode;
	}

	public String getSupplierSizeCode() {
		return supplierSizeCode;
	}

	public void setSupplierSizeCode(String supplierSizeCode) {
		this.supplierSizeCode = supplierSizeCode;
	}
}
