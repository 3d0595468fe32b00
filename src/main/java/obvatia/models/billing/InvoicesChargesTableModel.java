package obvatia.models.billing;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.billing.ARTransaction;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

import java.sql.Date;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/**
 * The debit transactions of a customer: date, number, type, due date; the amounts (4-11): net, tax, amount, applied,
 * open, and the open amount not due yet, overdue up to 30 days and longer; 12-16 are not shown; the bill-to customer
 * and the business unit.
 */
public class InvoicesChargesTableModel extends ABSPOTableModel<ARTransaction> {

	private static final long serialVersionUID = 1L;

	private static final String[] COLUMNS = { "colDate", "colNumber", "colType", "colDueDate", "colNetAmount", "colTax",
			"colAmount", "colApplied", "colOpen", "colNotDue", "colOverdue30", "colOverdueMore", null, null, null, null, null,
			"colBillTo", "colBillToName", "colBusinessUnit" };

	private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("CustomerFinDetails_Res");

	public InvoicesChargesTableModel(DTODialogInfo dialogInfo) {
		super();
	}

	@Override
	public int getColumnCount() {
		return COLUMNS.length;
	}

	@Override
	public String getColumnName(int column) {
		return COLUMNS[column] == null ? "" : res.getString(COLUMNS[column]);
	}

	@Override
	public Class<?> getColumnClass(int column) {
		if (column == 0 || column == 3) {
			return Date.class;
		}
		if (column == 1 || column == 17) {
			return Long.class;
		}
		return column >= 4 && column <= 11 ? Double.class : String.class;
	}

	@Override
	public boolean isColumnSuposeToShow(int column) {
		return COLUMNS[column] != null;
	}

	@Override
	public Object getValueAt(int row, int column) {
		ARTransaction at = (ARTransaction) getObjectAt(row);
		switch (column) {
		case 0:
			return at.getTransactionDate();
		case 1:
			return at.getInvoiceNumber();
		case 2:
			return at.getARTransactionType().getDescription();
		case 3:
			return at.getDueDate();
		case 4:
			return at.getAmount() - at.getTaxAmount();
		case 5:
			return at.getTaxAmount();
		case 6:
			return at.getAmount();
		case 7:
			return at.getAmount() - at.getAmountOpen();
		case 8:
			return at.getAmountOpen();
		case 9:
		case 10:
		case 11:
			return overdueColumn(at) == column && at.getAmountOpen() != 0 ? at.getAmountOpen() : null;
		case 17:
			return at.getBillToCustomerLinK().getNumber();
		case 18:
			return at.getBillToCustomerLinK().getName();
		case 19:
			return at.getBusinessUnit() == null ? null : at.getBusinessUnit().getCode();
		default:
			return null;
		}
	}

	/**
	 * The column of the open amount: 9 not due yet, 10 overdue up to 30 days, 11 overdue longer.
	 */
	private static int overdueColumn(ARTransaction at) {
		long overdue = at.getDueDate() == null ? 0 : ChronoUnit.DAYS.between(at.getDueDate().toLocalDate(), LocalDate.now());
		return overdue <= 0 ? 9 : overdue <= 30 ? 10 : 11;
	}
}
