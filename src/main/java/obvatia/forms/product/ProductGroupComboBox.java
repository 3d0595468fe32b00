/*
 * Lists every product group for selection, loading them all with no selection criteria.
 * createComboBox builds the box and fills it at once, and refresh reloads it; a load failure goes
 * to the exception handler and leaves the previous items in place.
 */
package obvatia.forms.product;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.product.ProductGroup;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

/**
 * The product groups to choose from.
 */
public class ProductGroupComboBox extends JABSComboBox {

	private static final long serialVersionUID = 1L;

	public ProductGroupComboBox(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public static ProductGroupComboBox createComboBox(DTODialogInfo dialogInfo) {
		ProductGroupComboBox cmb = new ProductGroupComboBox(dialogInfo);
		cmb.refresh();
		return cmb;
	}

	public void refresh() {
		try {
			setItems(loadAll(ProductGroup.class, null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
