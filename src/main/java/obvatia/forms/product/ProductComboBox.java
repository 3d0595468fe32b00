package obvatia.forms.product;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.ProductListPerCustomer;
import obvatia.bl.product.Product;
import obvatia.swing.ABSDataEntryField;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The products to choose from.
 */
public class ProductComboBox extends JABSComboBox implements ABSDataEntryField {

	private static final long serialVersionUID = 1L;

	public ProductComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static ProductComboBox createComboBox(DTODialogInfo dialogInfo) {
		ProductComboBox cmb = new ProductComboBox(dialogInfo);
		cmb.refresh();
		return cmb;
	}

	public void refresh() {
		try {
			setItems(loadAll(Product.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	/**
	 * The filters of the products that may go on a delivery note: active ones (when asked) processed by the note's
	 * processing business unit (when it has one). The invoice business unit is the customer's, the same for every
	 * product, and the internal one only counts with internal calculation: neither filters here.
	 */
	public static SelectionCriteria createSelectionCriteriaFilters(boolean internalCalc, long processBU, long internalBU,
			long invoiceBU, boolean onlyActive, boolean onlyProductList) {
		SelectionCriteria sc = new SelectionCriteria();
		if (onlyActive) {
			sc.addCondition("active_YN", 1, "Y", 9);
		}
		if (processBU > 0) {
			sc.addCondition("productGroup.processingBusinessUnit_id", 1, processBU, 9);
		}
		return sc;
	}

	/**
	 * The products of the types given on the customer's product list on the day that meet the selection.
	 */
	public void refreshForPLPCActiveProducts(long customerID, ArrayList<Integer> typesOfMerchandise, Date date, SelectionCriteria sc) {
		try {
			Map<Long, Product> products = new LinkedHashMap<>();
			for (ProductListPerCustomer plpc : activeOn(loadAll(ProductListPerCustomer.class, productList(customerID, -1)), date)) {
				if (typesOfMerchandise.contains(plpc.getProduct().getTypeOfMerchandise())) {
					products.put(plpc.getProduct().getID(), plpc.getProduct());
				}
			}
			List<Product> result = new ArrayList<>();
			for (Object o : loadAll(Product.class, sc)) {
				if (products.containsKey(((Product) o).getID())) {
					result.add((Product) o);
				}
			}
			setItems(result);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	/**
	 * Adds the product to the items when they don't hold it (e.g. one no longer on the customer's list).
	 */
	public void refreshExtraObject(Product product) {
		refreshExtraObjectAndSelect(product);
	}

	/**
	 * The selection of the entries of the customer's product list (of the product, unless -1).
	 */
	static SelectionCriteria productList(long customerID, long productID) {
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("customer_id", 1, customerID, 9);
		if (productID != -1) {
			sc.addCondition("product_id", 1, productID, 9);
		}
		return sc;
	}

	/**
	 * The entries active on the day (all when no day is given).
	 */
	static List<ProductListPerCustomer> activeOn(Collection entries, Date date) {
		List<ProductListPerCustomer> result = new ArrayList<>();
		for (Object o : entries) {
			if (date == null || ((ProductListPerCustomer) o).isActiveOn(date)) {
				result.add((ProductListPerCustomer) o);
			}
		}
		return result;
	}
}
