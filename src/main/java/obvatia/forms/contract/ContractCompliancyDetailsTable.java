package obvatia.forms.contract;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.dto.contract.DTOContractCompliancyDetails;
import obvatia.models.customer.ContractCompliancyDetailsTableModel;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.IABSTableModel;

import java.awt.Dimension;
import java.util.List;

/**
 * The periods of an attribute's values of a contract or a customer, each compliant or not; read only.
 */
public class ContractCompliancyDetailsTable extends JABSTablePanel {

	private static final long serialVersionUID = 1L;

	public ContractCompliancyDetailsTable(DTODialogInfo dialogInfo, int accessLevel) {
		super(dialogInfo, false, 0);
		setAccessLevel(accessLevel);
		setPreferredSize(new Dimension(450, 200));
	}

	@Override
	protected IABSTableModel initTableModel() {
		return new ContractCompliancyDetailsTableModel();
	}

	public void populate(List<DTOContractCompliancyDetails> details) {
		tableModel.populate(details);
	}
}
