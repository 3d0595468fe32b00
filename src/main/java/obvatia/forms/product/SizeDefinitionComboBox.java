/*
 * Lists the sizes of one product for selection, either all of its sizes or those other than "*",
 * or the sizes found on a customer's product list for that product on a day. The first two refresh
 * variants share sizesOf, which loads the product by ID and walks its sizes. The contract variant
 * reuses ProductComboBox's list selection and active-on-day filter. A value of 0 passed as the
 * selection clears it.
 */
package obvatia.forms.product;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.ProductListPerCustomer;
import obvatia.bl.product.Product;
import obvatia.bl.product.ProductSize;
import obvatia.bl.product.SizeDefinition;
import obvatia.swing.ABSDataEntryField;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The sizes of a product; "*" stands for any size.
 */
public class SizeDefinitionComboBox extends JABSComboBox implements ABSDataEntryField {

	private static final long serialVersionUID = 1L;

	public SizeDefinitionComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static SizeDefinitionComboBox createComboBox(DTODialogInfo dialogInfo) {
		// Unlike the other combo boxes it is created empty; one of the refresh methods must be
		// called to give it items.
		return new SizeDefinitionComboBox(dialogInfo);
	}

	/**
	 * The sizes of the product (none for product 0).
	 */
	public void refresh(long productID) {
		setItems(sizesOf(productID, true));
	}

	/**
	 * The sizes of the product but "*".
	 */
	public void refreshWithoutStar(long productID) {
		setItems(sizesOf(productID, false));
	}

	/**
	 * The sizes of the product on the customer's product list on the day.
	 */
	public void refreshProductContractSizes(long customerID, long productID, Date date) {
		try {
			// Keyed by size ID so a size that appears on several list entries shows once, in the
			// order first met; e.g. entries with sizes 7, 3, 7 give items 7, 3.
			Map<Long, SizeDefinition> sizes = new LinkedHashMap<>();
			for (ProductListPerCustomer plpc : ProductComboBox.activeOn(
					loadAll(ProductListPerCustomer.class, ProductComboBox.productList(customerID, productID)), date)) {
				sizes.put(plpc.getSizeDefinition().getID(), plpc.getSizeDefinition());
			}
			setItems(sizes.values());
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	private List<SizeDefinition> sizesOf(long productID, boolean withStar) {
		List<SizeDefinition> sizes = new ArrayList<>();
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("id", 1, productID, 9);
		try {
			for (Object product : loadAll(Product.class, sc)) {
				for (ProductSize size : ((Product) product).getSizes()) {
					// With withStar false only sizes whose code is exactly "*" are dropped; a null
					// code is kept.
					if (withStar || !"*".equals(size.getCode())) {
						sizes.add(size);
					}
				}
			}
		} catch (Exception e) {
			// A load failure is reported and the sizes gathered so far, possibly none, are still
			// returned and set as items.
			ExceptionHandler.handle(e);
		}
		return sizes;
	}

	/**
	 * 0 selects no size.
	 */
	@Override
	public void setSelectedItem(Object object) {
		// Only an Integer 0 is mapped to null; a Long 0 is not equal to it and is passed on
		// unchanged.
		super.setSelectedItem(Integer.valueOf(0).equals(object) ? null : object);
	}
}
