package obvatia.forms.billing;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.button.JABSButton;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;

import java.awt.FlowLayout;
import java.sql.Date;
import java.time.LocalDate;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A grid of the accounts-receivable transactions of the customer of its parent object (a CustomerBillingInfo): the
 * open items, or those of a period, as the filter above the grid says; Refresh fills the grid again. Subclasses add
 * their own fields to the filter.
 */
public abstract class InvoicePaymentsTable extends JABSTablePanel {

	private static final long serialVersionUID = 1L;

	protected ABSResourceBundle res;

	/** 1 the open items, 2 the transactions of the period from - to */
	protected ABSRBBtnGroup rbShowFilter;
	protected JABSDateField dfFromDate;
	protected JABSDateField dfToDate;

	/** whether the grid shows debit transactions (or credits) */
	private boolean debitTransaction;

	protected InvoicePaymentsTable(DTODialogInfo dialogInfo, boolean useAddToolPanel, int config, boolean option1) {
		super(dialogInfo, useAddToolPanel, config, option1);
	}

	/**
	 * Loads the texts and builds the filter before the buttons, which need the texts.
	 */
	@Override
	protected void createActionsAndButtons() {
		res = ABSResourceBundle.getBundle("CustomerFinDetails_Res");
		super.createActionsAndButtons();
		rbShowFilter = new ShowFilterRBBtnGroup().createABSRBBtnGroup();
		rbShowFilter.setName("rbShowFilter");
		dfFromDate = new JABSDateField();
		dfFromDate.setName("dfFromDate");
		dfFromDate.setDate(Date.valueOf(LocalDate.now().minusYears(1)));
		dfToDate = new JABSDateField();
		dfToDate.setName("dfToDate");
		dfToDate.setEndDateField();
		dfToDate.setDate(Date.valueOf(LocalDate.now()));
		rbShowFilter.addPropertyChangeListener("selectedValue", e -> {
			dfFromDate.setEnabled(rbShowFilter.getSelectedValue() == 2);
			dfToDate.setEnabled(rbShowFilter.getSelectedValue() == 2);
		});
		rbShowFilter.setSelectedValue(1);
		JABSButton btnRefresh = new JABSButton(res.getString("btnRefresh"));
		btnRefresh.setName("btnRefresh");
		btnRefresh.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/find.gif"));
		btnRefresh.addActionListener(e -> actionRefreshGrid());

		ABSGridBagPanel showFilterPanel = new ABSGridBagPanel(getDialogInfo());
		showFilterPanel.addComponent(rbShowFilter, 1, 1);
		showFilterPanel.addComponent(new JLabel(res.getString("lblFromDate")), 1, 2);
		showFilterPanel.addComponent(dfFromDate, 1, 3);
		showFilterPanel.addComponent(new JLabel(res.getString("lblToDate")), 1, 4);
		showFilterPanel.addComponent(dfToDate, 1, 5);
		showFilterPanel.addComponent(btnRefresh, 1, createAdditionalHeaderPanel(showFilterPanel, 6));
		addToolPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		addToolPanel.add(showFilterPanel);
	}

	/**
	 * Adds the subclass's fields to the filter from the column given on; returns the next free column.
	 */
	protected abstract int createAdditionalHeaderPanel(ABSGridBagPanel showFilterPanel, int idx);

	public boolean isDebitTransaction() {
		return debitTransaction;
	}

	public void setDebitTransaction(boolean debitTransaction) {
		this.debitTransaction = debitTransaction;
	}

	private class ShowFilterRBBtnGroup extends ABSRBBtnGroupModel {

		ShowFilterRBBtnGroup() {
			configureABSRBBtnGroup(new String[] { res.getString("rbOpenItems"), res.getString("rbPeriod") });
		}
	}
}
