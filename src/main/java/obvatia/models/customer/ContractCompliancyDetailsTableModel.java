package obvatia.models.customer;

import obvatia.bl.contract.IContractFields;
import obvatia.dto.contract.DTOContractCompliancyDetails;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * The periods of an attribute's value (a price) of a contract or a customer: 0 start, 1 end, 2 value, 3 reason,
 * 4 compliant or not.
 */
public class ContractCompliancyDetailsTableModel extends ABSPOTableModel<DTOContractCompliancyDetails> {

	private static final long serialVersionUID = 1L;

	private final ABSResourceBundle res = ABSResourceBundle.getBundle("ContractComponents_Res");

	/**
	 * The attribute (an IContractFields name) whose values the rows hold.
	 */
	public String getFieldName() {
		return null;
	}

	@Override
	public int getColumnCount() {
		return 5;
	}

	@Override
	public String getColumnName(int column) {
		if (column == 2 && getFieldName() != null && !getFieldName().isEmpty()) {
			return IContractFields.getFieldLabel(getFieldName());
		}
		return res.getString(new String[] { "colStartDate", "colEndDate", "colValue", "colReason", "colCompliancy" }[column]);
	}

	@Override
	public Object getValueAt(int row, int column) {
		DTOContractCompliancyDetails details = (DTOContractCompliancyDetails) getObjectAt(row);
		switch (column) {
		case 0:
			return details.getStartDate();
		case 1:
			return details.getEndDate();
		case 2:
			return details.getDescription1();
		case 3:
			return details.getDescription2();
		default:
			return res.getString(details.isCompliant() ? "lblCompliant" : "lblNotCompliant");
		}
	}
}
