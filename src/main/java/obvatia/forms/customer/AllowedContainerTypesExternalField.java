/*
 * Check list of container types for the customer, offering the stored types whose active_YN column
 * matches "Y" and showing each by its code.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.delivery.ContainerType;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.List;

/**
 * The container types in which the customer's goods may be delivered.
 */
public class AllowedContainerTypesExternalField extends CustomerCheckListField {

	private static final long serialVersionUID = 1L;

	public AllowedContainerTypesExternalField(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	@Override
	protected List<?> getCandidates() throws Exception {
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("active_YN", 1, "Y", 9);
		// The result is copied into a new ArrayList, so the field's list is separate from the
		// manager's collection.
		return new ArrayList<>(ProxyAppServer.getInstance().getDeliveryMgr(getDialogInfo()).genericGetAll(sc, ContainerType.class));
	}

	@Override
	protected String getDisplayText(Object item) {
		// Candidates and selected items must be ContainerType objects, or this cast fails.
		return ((ContainerType) item).getCode();
	}
}
