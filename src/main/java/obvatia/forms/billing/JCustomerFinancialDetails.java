/*
 * Shows one customer's invoices and charges and its statements on two tabs, reloading both
 * whenever the customer or the all-business-units box changes. jbInit builds the search field,
 * check box and grids, then calls showCustomer once. showCustomer loads the customer again from
 * the server, attaches a billing-info object to it and gives that object to both grids as their
 * parent before populating them. StatementsTable reads the customer back from that parent. With no
 * customer, or when loading fails, both grids get a null parent.
 */
package obvatia.forms.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerBillingInfo;
import obvatia.forms.customer.JABSCustomerSearchField;
import obvatia.models.billing.StatementsCustomerFinDetailsTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.FooterAmountCellRendererFromSelectedRows;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The financial details of a customer: the user picks the customer, then sees its invoices and charges and its
 * statements, each on a tab; of the business unit of the session or of all.
 */
public class JCustomerFinancialDetails extends JABSPresentationObject {

	private static final long serialVersionUID = 1L;

	private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("CustomerFinDetails_Res");

	/**
	 * Package-visible, like the other three components; all four are created in jbInit and must
	 * exist before showCustomer runs.
	 */
	JABSCustomerSearchField srfCustomer;
	JABSCheckBox cbAllBU;
	InvoicesChargeTable invoicesTable;
	StatementsTable statementsTable;

	public JCustomerFinancialDetails(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	@Override
	protected void jbInit() throws Exception {
		srfCustomer = new JABSCustomerSearchField(getDialogInfo());
		srfCustomer.setName("srfCustomer");
		srfCustomer.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		// Picking a customer and toggling the check box both rerun showCustomer, so every change
		// reloads the customer and repopulates both grids.
		srfCustomer.addActionListener(e -> showCustomer());
		cbAllBU = new JABSCheckBox(res.getString("cbAllBU"));
		cbAllBU.setName("cbAllBU");
		cbAllBU.addActionListener(e -> showCustomer());
		ABSGridBagPanel panel = new ABSGridBagPanel(getDialogInfo());
		panel.addComponent(new JLabel(res.getString("lblCustomer")), 1, 1);
		panel.addComponent(srfCustomer, 1, 2);
		panel.addComponent(cbAllBU, 1, 3);

		invoicesTable = new InvoicesChargeTable(this);
		statementsTable = new StatementsTable(getDialogInfo());
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab(res.getString("Invoices"), invoicesTable);
		tabs.addTab(res.getString("Statements"), statementsTable);
		// as wide as the grids' toolbars and filters
		tabs.setPreferredSize(new Dimension(tabs.getPreferredSize().width, 450));
		setLayout(new BorderLayout());
		JPanel north = new JPanel(new BorderLayout());
		north.add(panel, BorderLayout.WEST);
		add(north, BorderLayout.NORTH);
		add(tabs, BorderLayout.CENTER);
		// Runs only after both grids exist; with no customer picked yet it populates them with a
		// null parent, so they open empty.
		showCustomer();
	}

	/**
	 * Shows the details of the picked customer, loaded again; none without customer.
	 */
	private void showCustomer() {
		// Stays null when nothing is picked or the load throws, so the grids are cleared rather
		// than left showing the previous customer.
		CustomerBillingInfo billingInfo = null;
		try {
			if (srfCustomer.getSelectedCustomer() != null) {
				// Loaded again by ID instead of using the search field's object, so the grids see
				// the customer as it is on the server now.
				Customer customer = ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo())
						.genericLoad(srfCustomer.getSelectedCustomer().getID(), Customer.class);
				// A customer without billing info still gets a new CustomerBillingInfo under its
				// ID, so a picked customer always yields a non-null parent.
				billingInfo = customer.getCustomerBillingInfo() != null ? customer.getCustomerBillingInfo() : new CustomerBillingInfo(customer.getID());
				// StatementsTable.getCollection reads the customer back through getCustomer, so it
				// must be set here.
				billingInfo.setCustomer(customer);
			}
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		invoicesTable.setParentObject(billingInfo);
		invoicesTable.populate();
		statementsTable.setParentObject(billingInfo);
		statementsTable.populate();
	}

	public boolean isAllBuSelected() {
		return cbAllBU.isSelected();
	}

	/**
	 * The screen shows no object of its own: only the customer's details.
	 */
	@Override
	protected void mapObjectToScreen(PersistentObject po) {
		// no object
	}

	@Override
	protected void mapScreenToObject(PersistentObject po) {
		// no object
	}

	/**
	 * The statements of the customer's debtor, their amounts summed below.
	 */
	static class StatementsTable extends JABSTablePanel {

		private static final long serialVersionUID = 1L;

		StatementsTable(DTODialogInfo dialogInfo) {
			super(dialogInfo, false, CONFIG_SHOW_COLUMNS | CONFIG_PRINT);
			setTitle(ABSResourceBundle.getBundle("CustomerFinDetails_Res").getString("Statements"));
		}

		@Override
		protected IABSTableModel initTableModel() {
			return new StatementsCustomerFinDetailsTableModel();
		}

		@Override
		public Collection getCollection(SelectionCriteria sc) throws Exception {
			if (getParentObject() == null) {
				return new ArrayList();
			}
			Customer customer = ((CustomerBillingInfo) getParentObject()).getCustomer();
			// The footer sums amounts with the customer's currency decimals and is added on each
			// load that has a customer.
			addFooter(new FooterAmountCellRendererFromSelectedRows(this, customer.getCurrency().getInvoiceAmountDecimals(), true), true);
			return ProxyAppServer.getInstance().getBillingMgr(getDialogInfo()).getStatements(customer.getID());
		}
	}
}
