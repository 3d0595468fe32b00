package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerContract;
import obvatia.util.ABSDateUtils;

import java.awt.Frame;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * The contracts of a customer under the setting CONTRACTUSAGE: with usage 1 a customer has one contract at a time, so
 * an overlapping period is refused when the setting is fixed, and asked to confirm when the customer may deviate.
 */
public class ContractCustomerDialog extends CustomerContractsDialog {

	private static final long serialVersionUID = 1L;

	public static final int ONE_CONTRACT_AT_A_TIME = 1;

	private final int contractUsage;
	private final boolean fixed;

	public ContractCustomerDialog(DTODialogInfo dialogInfo, Frame owner, Customer customer, ICustomerForm form, List contracts,
			int contractUsage, boolean fixed) {
		super(dialogInfo, owner, customer, form, contracts);
		this.contractUsage = contractUsage;
		this.fixed = fixed;
	}

	/**
	 * Whether the two periods share a day (no end date: open-ended).
	 */
	public static boolean overlap(CustomerContract a, CustomerContract b) {
		return (a.getEndDate() == null || ABSDateUtils.compareSQLDates(a.getEndDate(), b.getStartDate()) >= 0)
				&& (b.getEndDate() == null || ABSDateUtils.compareSQLDates(b.getEndDate(), a.getStartDate()) >= 0);
	}

	@Override
	protected boolean acceptPeriod(PersistentObject item, CustomerContract candidate) {
		if (contractUsage != ONE_CONTRACT_AT_A_TIME) {
			return true;
		}
		for (Object o : listPanel.getItems()) {
			CustomerContract other = (CustomerContract) o;
			if (other != item && other.getDbFlag() != 'D' && other.getStartDate() != null && overlap(other, candidate)) {
				if (fixed) {
					return refuse(res.getString("msgContractsOverlap"));
				}
				return JOptionPane.showConfirmDialog(this, res.getString("msgContractsOverlapConfirm"), res.getString("msgWarning"),
						JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
			}
		}
		return true;
	}
}
