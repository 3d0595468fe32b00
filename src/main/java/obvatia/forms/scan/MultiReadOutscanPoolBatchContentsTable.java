package obvatia.forms.scan;

import obvatia.scan.multiread.view.table.BatchTableRowInfo;
import obvatia.util.ABSResourceBundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The tags of a multi-read out-scan of pool items, one row per customer, department and product size: the number
 * scanned against the packing quantity of the size (the balance, negative when more are scanned). A rejected tag
 * has a row of its own.
 */
public class MultiReadOutscanPoolBatchContentsTable extends MultiReadBatchContentsTable {

	private static final long serialVersionUID = 1L;

	public MultiReadOutscanPoolBatchContentsTable(ABSResourceBundle res) {
		super(res);
	}

	@Override
	protected String[] getColumnKeys() {
		return new String[] { "colCustomer", "colDepartment", "colProduct", "colStatus", "colScanned", "colPackingQty",
				"colBalance" };
	}

	@Override
	protected List<List<BatchTableRowInfo>> group(List<BatchTableRowInfo> items) {
		Map<String, List<BatchTableRowInfo>> groups = new LinkedHashMap<>();
		for (BatchTableRowInfo info : items) {
			String key = info.isApproved() ? info.getCustomerID() + "/" + info.getDepartmentID() + "/" + info.getProductText()
					: "?" + info.getTag();
			groups.computeIfAbsent(key, k -> new ArrayList<>()).add(info);
		}
		return new ArrayList<>(groups.values());
	}

	@Override
	protected Object getValue(List<BatchTableRowInfo> row, int column) {
		BatchTableRowInfo info = row.get(0);
		long packingQty = info.isApproved() ? info.getPackingQty() : 0;
		switch (column) {
		case 0:
			return customerText(info);
		case 1:
			return departmentText(info);
		case 2:
			return info.getItem() == null ? info.getTag() : info.getProductText();
		case 3:
			return statusText(info);
		case 4:
			return (long) row.size();
		case 5:
			return packingQty;
		default:
			return info.isApproved() ? packingQty - row.size() : 0L;
		}
	}
}
