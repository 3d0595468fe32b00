package obvatia.forms.product;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.product.Product;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

/**
 * The products to choose from.
 */
public class ProductComboBox extends JABSComboBox {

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
}
