package obvatia.forms.product;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.ProductListPerCustomer;
import obvatia.bl.product.FinishingMethod;
import obvatia.swing.ABSDataEntryField;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The finishing methods of a product; "*" stands for any finishing method.
 */
public class FinishingMethodComboBox extends JABSComboBox implements ABSDataEntryField {

	private static final long serialVersionUID = 1L;

	public FinishingMethodComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static FinishingMethodComboBox createComboBox(DTODialogInfo dialogInfo) {
		return new FinishingMethodComboBox(dialogInfo);
	}

	/**
	 * The finishing methods a product may have (none for product 0).
	 */
	public void refresh(long productID) {
		refresh(productID, true);
	}

	public void refresh(long productID, boolean withStar) {
		try {
			ArrayList<FinishingMethod> methods = new ArrayList<>();
			if (productID > 0) {
				for (Object fm : loadAll(FinishingMethod.class, null)) {
					if (withStar || !"*".equals(((FinishingMethod) fm).getCode())) {
						methods.add((FinishingMethod) fm);
					}
				}
			}
			setItems(methods);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	/**
	 * The finishing methods of the product on the customer's product list.
	 */
	public void refresh(long customerID, long productID, boolean withStar) {
		try {
			setItems(finishingMethods(loadAll(ProductListPerCustomer.class, ProductComboBox.productList(customerID, productID)),
					null, -1, withStar));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	/**
	 * The finishing methods of the product in the size on the customer's product list; with checkClean only those
	 * active on the day.
	 */
	public void refreshCheckSize(long customerID, long productID, long sizeID, boolean checkClean, Date date) {
		try {
			setItems(finishingMethods(loadAll(ProductListPerCustomer.class, ProductComboBox.productList(customerID, productID)),
					checkClean ? date : null, sizeID, true));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	private static Collection<FinishingMethod> finishingMethods(Collection entries, Date date, long sizeID, boolean withStar) {
		Map<Long, FinishingMethod> methods = new LinkedHashMap<>();
		for (ProductListPerCustomer plpc : ProductComboBox.activeOn(entries, date)) {
			if ((sizeID == -1 || plpc.getSizeDefinition().getID() == sizeID)
					&& (withStar || !"*".equals(plpc.getFinishingMethod().getCode()))) {
				methods.put(plpc.getFinishingMethod().getID(), plpc.getFinishingMethod());
			}
		}
		return methods.values();
	}

	/**
	 * 0 selects no finishing method.
	 */
	@Override
	public void setSelectedItem(Object object) {
		super.setSelectedItem(Integer.valueOf(0).equals(object) ? null : object);
	}
}
