package obvatia.forms.product;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.product.Product;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSSearchField;
import obvatia.util.SelectionCriteria;

import java.util.Collection;

/**
 * A field to pick a product by its code.
 */
public class JABSProductSearchField extends JABSSearchField {

	private static final long serialVersionUID = 1L;

	private boolean filterForActive = true;

	public JABSProductSearchField(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	@Override
	protected Collection<? extends PersistentObject> getCandidates() throws Exception {
		SelectionCriteria sc = new SelectionCriteria();
		if (filterForActive) {
			sc.addCondition("active_YN", 1, "Y", 9);
		}
		return ProxyAppServer.getInstance().getProductMgr(getDialogInfo()).genericGetAll(sc, Product.class);
	}

	@Override
	protected String getCode(PersistentObject po) {
		return ((Product) po).getCode();
	}

	@Override
	protected String getDescription(PersistentObject po) {
		return ((Product) po).getDescription(ABSSettings.getCurrentLanguage()).getDescription();
	}

	public Product getSelectedProduct() {
		return (Product) getPersistentObject();
	}

	public void setFilterForActive(boolean filterForActive) {
		this.filterForActive = filterForActive;
	}
}
