/*
 * Offers every active product as a candidate in the customer's check list and shows each one by
 * its product code.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.product.Product;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.List;

/**
 * The transport articles (products in which goods travel, e.g. carts) allowed for the customer.
 */
public class CustomerTransportArticleExternalField extends CustomerCheckListField {

	private static final long serialVersionUID = 1L;

	public CustomerTransportArticleExternalField(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	@Override
	protected List<?> getCandidates() throws Exception {
		SelectionCriteria sc = new SelectionCriteria();
		// Only products with active_YN equal to "Y" become candidates.
		sc.addCondition("active_YN", 1, "Y", 9);
		// Copies the loaded collection into a new list, as getCandidates returns a List.
		return new ArrayList<>(ProxyAppServer.getInstance().getProductMgr(getDialogInfo()).genericGetAll(sc, Product.class));
	}

	@Override
	protected String getDisplayText(Object item) {
		// Shows the product code alone, so two products with the same code look alike in the list.
		return ((Product) item).getCode();
	}
}
