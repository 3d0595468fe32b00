/*
 * Search field over all distribution points loaded from the customer manager, each shown by its
 * point number and description. When the filter flag is set, only points whose department has a
 * customer are offered. setPersistentObject with a notify flag chooses between pick and a plain
 * set.
 */
package obvatia.forms.delivery;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.DistributionPoint;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSSearchField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A field to pick a consumption (distribution) point by its number.
 */
public class JABSDistributionPointSearchField extends JABSSearchField {

	private static final long serialVersionUID = 1L;

	private boolean filterForCustomerRelated;

	public JABSDistributionPointSearchField(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	/**
	 * Offers only the points of a customer's department.
	 */
	public void setFilterForCustomerRelated(boolean filterForCustomerRelated) {
		this.filterForCustomerRelated = filterForCustomerRelated;
	}

	@Override
	protected Collection<? extends PersistentObject> getCandidates() throws Exception {
		List<DistributionPoint> points = new ArrayList<>();
		for (Object o : ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).genericGetAll(null, DistributionPoint.class)) {
			DistributionPoint dp = (DistributionPoint) o;
			// Because && binds tighter than ||, every point passes without the filter. With the
			// filter, a point needs a department and that department needs a customer; the null
			// checks run before each dereference.
			if (!filterForCustomerRelated || dp.getDepartment() != null && dp.getDepartment().getCustomer() != null) {
				points.add(dp);
			}
		}
		return points;
	}

	@Override
	protected String getCode(PersistentObject po) {
		return String.valueOf(((DistributionPoint) po).getDistributionPointNumber());
	}

	@Override
	protected String getDescription(PersistentObject po) {
		return ((DistributionPoint) po).getDescription();
	}

	/**
	 * Shows the point, telling the listeners when asked to.
	 */
	public void setPersistentObject(PersistentObject po, boolean notify) {
		if (notify) {
			pick(po);
		} else {
			setPersistentObject(po);
		}
	}
}
