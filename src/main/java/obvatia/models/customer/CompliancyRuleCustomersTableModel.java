package obvatia.models.customer;

import obvatia.bl.contract.IContractFields;
import obvatia.bl.garment.IPOPrice;
import obvatia.dto.contract.DTOCustomerContractCompliancy;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

import java.sql.Date;
import java.util.List;

/**
 * The customers linked to a contract and their compliancy with the rule of one attribute: 0 number, 1 name,
 * 2 and 3 start and end of the link, 4 attribute, 5 contract's value, 6 customer's value (a price: the one valid today),
 * 7 compliant or not.
 */
public class CompliancyRuleCustomersTableModel extends ABSPOTableModel<DTOCustomerContractCompliancy> {

	private static final long serialVersionUID = 1L;

	private static final String[] COLUMNS = { "colNumber", "colName", "colStartDate", "colEndDate", "lblAttribute", "colContractValue",
			"colCustomerValue", "colCompliancy" };

	private final ABSResourceBundle res = ABSResourceBundle.getBundle("ContractComponents_Res");
	private String fieldName;
	private Object contractValue;

	public void setFieldName(String fieldName, Object contractValue) {
		this.fieldName = fieldName;
		this.contractValue = contractValue;
		fireTableDataChanged();
	}

	@Override
	public long getRowID(int row) {
		return ((DTOCustomerContractCompliancy) getObjectAt(row)).getID();
	}

	@Override
	public int getColumnCount() {
		return COLUMNS.length;
	}

	@Override
	public String getColumnName(int column) {
		return res.getString(COLUMNS[column]);
	}

	@Override
	public Object getValueAt(int row, int column) {
		DTOCustomerContractCompliancy dto = (DTOCustomerContractCompliancy) getObjectAt(row);
		switch (column) {
		case 0:
			return dto.getNumber();
		case 1:
			return dto.getName();
		case 2:
			return dto.getStartDateCustomerContract();
		case 3:
			return dto.getEndDateCustomerContract();
		case 4:
			return fieldName == null ? null : IContractFields.getFieldLabel(fieldName);
		case 5:
			return display(contractValue);
		case 6:
			return display(dto.getFieldValue(fieldName));
		default:
			return res.getString(Boolean.TRUE.equals(dto.getFieldCompliancy().get(fieldName)) ? "lblCompliant" : "lblNotCompliant");
		}
	}

	/**
	 * A price history shows the price valid today, a yes/no its text.
	 */
	private Object display(Object value) {
		if (value instanceof List) {
			Date today = new Date(System.currentTimeMillis());
			return ((List<?>) value).stream().map(p -> (IPOPrice) p).filter(p -> !p.getStartDate().after(today))
					.max((p1, p2) -> p1.getStartDate().compareTo(p2.getStartDate())).map(IPOPrice::getPrice).orElse(null);
		}
		if (value instanceof Boolean) {
			return res.getString((Boolean) value ? "lblYes" : "lblNo");
		}
		return value;
	}
}
