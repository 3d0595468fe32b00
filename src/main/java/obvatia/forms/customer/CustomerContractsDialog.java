/*
 * Edits a customer's contracts, each with a number, a description and a period, and hands the list
 * back to the form. mapEditPanelToItem checks the fields, builds a throwaway contract with the new
 * period and asks acceptPeriod, which accepts any period here and may be overridden; only then is
 * the item changed. isActive decides whether a contract runs on a date, and setUseColorForInactive
 * uses it to colour rows of contracts not running today.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerContract;
import obvatia.forms.ABSChildListDialog;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSResourceBundle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.sql.Date;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The contracts of a customer; OK hands them back to the form.
 */
public class CustomerContractsDialog extends ABSChildListDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Protected so that subclasses read their messages from the same bundle.
	 */
	protected static final ABSResourceBundle res = ABSResourceBundle.getBundle("Customer_Res");

	private final transient ICustomerForm form;
	private final Customer customer;
	private JABSStringTextField txtNumber;
	private JABSStringTextField txtDescription;
	private JABSDateField dfStartDate;
	private JABSDateField dfEndDate;

	public CustomerContractsDialog(DTODialogInfo dialogInfo, Frame owner, Customer customer, ICustomerForm form, List contracts) {
		// The list is editable only when the form's mode is not 3 and its access level is 0.
		super(dialogInfo, owner, res.getString("titleContracts"), false, form.getMode() != 3 && form.getAccessLevel() == 0);
		this.form = form;
		this.customer = customer;
		populate(contracts);
	}

	/**
	 * A contract is active from its start date through its end date.
	 */
	public static boolean isActive(CustomerContract contract, Date date) {
		// Both ends count: a contract ending on the given day is still active that day, one
		// without a start date never is, and one without an end date runs on from its start.
		return contract.getStartDate() != null && ABSDateUtils.compareSQLDates(contract.getStartDate(), date) <= 0
				&& (contract.getEndDate() == null || ABSDateUtils.compareSQLDates(contract.getEndDate(), date) >= 0);
	}

	/**
	 * Shows the contracts not active today in the colour of inactive rows.
	 */
	public void setUseColorForInactive(boolean useColor) {
		// Replaces the renderer for cells of class Object; a later call replaces it again with the
		// new setting.
		listPanel.getTable().setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
					int row, int column) {
				Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				// The view row is turned into a model row so sorting or filtering still finds the
				// contract behind the row.
				CustomerContract contract = (CustomerContract) listPanel.getTableModel().getObjectAt(
						listPanel.getTable().convertViewRowToModelRow(row));
				// Today is taken at each paint, so a contract switches to the inactive colour once
				// its end date has passed, without a reload; with useColor false no row is marked.
				boolean inactive = useColor && contract != null && !isActive(contract, new Date(System.currentTimeMillis()));
				// The inactive colour wins even on a selected row; other rows get the selection
				// foreground or black.
				c.setForeground(inactive ? ABSSettings.COLOR_INACTIVE : isSelected ? table.getSelectionForeground() : Color.BLACK);
				return c;
			}
		});
	}

	@Override
	protected String[] getColumnNames() {
		return new String[] { res.getString("colContractNumber"), res.getString("colDescription"), res.getString("colStartDate"),
				res.getString("colEndDate") };
	}

	@Override
	protected Object getValueAt(PersistentObject item, int column) {
		CustomerContract contract = (CustomerContract) item;
		// Cases follow getColumnNames; the default case is the end date.
		switch (column) {
		case 0:
			return contract.getContractNumber();
		case 1:
			return contract.getDescription();
		case 2:
			return contract.getStartDate();
		default:
			return contract.getEndDate();
		}
	}

	@Override
	protected PersistentObject createItem() {
		CustomerContract contract = new CustomerContract();
		contract.setCustomer(customer);
		// A new contract starts today and has no end date.
		contract.setStartDate(new Date(System.currentTimeMillis()));
		return contract;
	}

	@Override
	protected JComponent getEditPanel(PersistentObject item) {
		CustomerContract contract = (CustomerContract) item;
		txtNumber = new JABSStringTextField(15);
		txtNumber.setNoOfChars(20);
		txtNumber.setNotNull(true);
		txtNumber.setText(contract.getContractNumber());
		txtDescription = new JABSStringTextField(30);
		txtDescription.setNoOfChars(60);
		txtDescription.setText(contract.getDescription());
		dfStartDate = new JABSDateField();
		dfStartDate.setNotNull(true);
		dfStartDate.setDate(contract.getStartDate());
		dfEndDate = new JABSDateField();
		dfEndDate.setEndDateField();
		dfEndDate.setDate(contract.getEndDate());
		return createEditPanel(res.getString("colContractNumber"), txtNumber, res.getString("colDescription"), txtDescription,
				res.getString("colStartDate"), dfStartDate, res.getString("colEndDate"), dfEndDate);
	}

	/**
	 * The number and the start date must be filled, and the end date may not lie before the start date.
	 */
	@Override
	protected boolean mapEditPanelToItem(PersistentObject item) {
		// Checks run in order and stop at the first failure; an end date equal to the start date
		// passes, as only a negative comparison refuses it.
		if (!txtNumber.isFilled()) {
			return refuse(res.getString("msgContractNumberMissing"));
		} else if (dfStartDate.getSQLDate() == null) {
			return refuse(res.getString("msgStartDateMissing"));
		} else if (dfEndDate.getSQLDate() != null && ABSDateUtils.compareSQLDates(dfEndDate.getSQLDate(), dfStartDate.getSQLDate()) < 0) {
			return refuse(res.getString("msgEndBeforeStart"));
		}
		// The new period goes into a throwaway contract, so a refused period leaves the item
		// untouched.
		CustomerContract candidate = new CustomerContract();
		candidate.setStartDate(dfStartDate.getSQLDate());
		candidate.setEndDate(dfEndDate.getSQLDate());
		if (!acceptPeriod(item, candidate)) {
			return false;
		}
		CustomerContract contract = (CustomerContract) item;
		// Only the number is trimmed.
		contract.setContractNumber(txtNumber.getText().trim());
		contract.setDescription(txtDescription.getText());
		contract.setStartDate(candidate.getStartDate());
		contract.setEndDate(candidate.getEndDate());
		return true;
	}

	/**
	 * Whether the contract may get the period of the candidate; any period by default.
	 */
	protected boolean acceptPeriod(PersistentObject item, CustomerContract candidate) {
		// Subclasses override this to restrict periods, for example to refuse overlapping
		// contracts.
		return true;
	}

	@Override
	protected void handBack(List items) {
		// The form is marked changed before it gets the list.
		form.setSomethingChanged(true);
		form.setContracts(items);
	}
}
