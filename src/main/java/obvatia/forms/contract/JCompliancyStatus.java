/*
 * A read-only panel for one customer. It shows a header line with the customer's number, name and
 * the group attribute's label above a ContractCompliancyDetailsTable, which is filled from the
 * contract manager's getGroupCompliancyStatus. Call setGroupAttribute and setContract before
 * showCustomer, which reloads the table for each customer shown. With no contract set, it queries
 * with contract ID 0. Both mapping methods are empty, so the usual object binding does not drive
 * this panel.
 */
package obvatia.forms.contract;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.contract.Contract;
import obvatia.bl.contract.IContractFields;
import obvatia.dto.contract.DTOCustomerContractCompliancy;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayField;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;

/**
 * The status of a customer for a group attribute of a contract: each member of the contract's group (a product, a
 * delivery day), and whether the customer has it.
 */
public class JCompliancyStatus extends JABSPresentationObject {

	private static final long serialVersionUID = 1L;

	private String groupAttribute;
	private Contract contract;
	private JABSRedisplayField txtCustomer;
	private ContractCompliancyDetailsTable table;

	public JCompliancyStatus(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	@Override
	protected void jbInit() throws Exception {
		txtCustomer = new JABSRedisplayField();
		// The header and table exist only after jbInit, so showCustomer must not run before the
		// presentation object is initialized.
		table = new ContractCompliancyDetailsTable(getDialogInfo(), 1);
		setLayout(new BorderLayout());
		add(txtCustomer, BorderLayout.NORTH);
		add(table, BorderLayout.CENTER);
	}

	public void setGroupAttribute(String groupAttribute) {
		this.groupAttribute = groupAttribute;
	}

	public void setContract(Contract contract) {
		this.contract = contract;
	}

	public void showCustomer(DTOCustomerContractCompliancy dto) {
		txtCustomer.setText(dto.getNumber() + " " + dto.getName() + " - " + IContractFields.getFieldLabel(groupAttribute));
		try {
			table.populate(ProxyAppServer.getInstance().getContractMgr(getDialogInfo()).getGroupCompliancyStatus(contract == null ? 0 : contract.getID(), groupAttribute,
					dto.getID()));
		} catch (Exception e) {
			// The header is already set at this point, so a failed load still shows the new
			// customer's name above whatever the table held.
			ExceptionHandler.handle(e);
		}
	}

	@Override
	protected void mapObjectToScreen(PersistentObject po) {
		// the status is shown per customer
	}

	@Override
	protected void mapScreenToObject(PersistentObject po) {
		// read only
	}
}
