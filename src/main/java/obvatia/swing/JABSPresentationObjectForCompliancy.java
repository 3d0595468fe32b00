package obvatia.swing;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;

/**
 * A presentation object of a T whose fields a contract's compliancy rules may lock.
 */
public abstract class JABSPresentationObjectForCompliancy<T extends PersistentObject> extends JABSPresentationObject {

	private static final long serialVersionUID = 1L;

	protected JABSPresentationObjectForCompliancy(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}
}
