package obvatia.forms.scan;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.bl.scan.UniqueItemScanInfo;
import obvatia.forms.delivery.ContainerRecordingDialog;

import java.awt.Frame;

/**
 * Records the containers that came in with the items of the customer scanned last (the containers kept at the
 * customer).
 */
public class ContainerInscanDialog extends ContainerRecordingDialog {

	private static final long serialVersionUID = 1L;

	public ContainerInscanDialog(DTODialogInfo dialogInfo, Frame owner, InScanForm form) {
		super(dialogInfo, form.getAccessLevel(), null, owner, customerOf(form.getUniqueItemScanInfo()), 2);
	}

	private static Customer customerOf(UniqueItemScanInfo uisi) {
		Customer customer = new Customer(uisi == null ? -1 : uisi.getCustomerID());
		if (uisi != null) {
			customer.setNumber(uisi.getCustomerNumber());
			customer.setName(uisi.getCustomerName());
		}
		return customer;
	}
}
