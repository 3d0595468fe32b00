/*
 * Lets the user pick a SIC code. The candidates are every SicCode the customer manager returns for
 * null selection criteria, and each is shown by its code and description. The casts in getCode and
 * getDescription rely on getCandidates supplying only SicCode objects.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.SicCode;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSSearchField;

import java.util.Collection;

/**
 * A field to pick the SIC code (standard industrial classification) of a customer.
 */
public class JABSSicCodeSearchField extends JABSSearchField {

	private static final long serialVersionUID = 1L;

	public JABSSicCodeSearchField(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	@Override
	protected Collection<? extends PersistentObject> getCandidates() throws Exception {
		return ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).genericGetAll(null, SicCode.class);
	}

	@Override
	protected String getCode(PersistentObject po) {
		return ((SicCode) po).getCode();
	}

	@Override
	protected String getDescription(PersistentObject po) {
		return ((SicCode) po).getDescription();
	}
}
