/*
 * A screen in modify mode where the user picks a contract, then one of its compliancy-rule
 * attributes. Picking a contract loads its customers' compliancy, builds a radio group of the
 * attributes that have a rule, resets the compliancy label and removes any grid. Picking an
 * attribute replaces the grid with a CompliancyRuleCustomersTable, configured with the contract,
 * the rule's value and the label, and fills it with the customers already loaded. Both handlers
 * share contract, ruleFields and customers, so a rule choice always applies to the last contract
 * picked.
 */
package obvatia.forms.contract;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.contract.Contract;
import obvatia.bl.contract.IContractFields;
import obvatia.dto.contract.DTOCustomerContractCompliancy;
import obvatia.models.customer.CompliancyRuleCustomersTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.swing.JABSCompliancyLabel;
import obvatia.swing.JABSLabel;
import obvatia.swing.JABSPresentationObject;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * The compliancy rules of a contract: pick the contract and the attribute of one of its rules; the grid shows the
 * customers linked to the contract with their value and compliancy, and enforces the contract's value on them.
 */
public class JContractCompliancyRule extends JABSPresentationObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A new group replaces this one on each contract change, so the old group's listener leaves
	 * with it.
	 */
	ABSRBBtnGroup rbCompliancyRule;
	private ContractComboBox cmbContract;
	private final JPanel rulesPanel = new JPanel(new BorderLayout());
	private JABSCompliancyLabel lblCompliancy;
	private CompliancyRuleCustomersTable table;
	private Contract contract;
	/**
	 * Index i holds the attribute of radio value i + 1, in IContractFields.FIELDS order.
	 */
	private final List<String> ruleFields = new ArrayList<>();
	private List<DTOCustomerContractCompliancy> customers = new ArrayList<>();

	public JContractCompliancyRule(DTODialogInfo dialogInfo) {
		super(dialogInfo);
		setMode(MODE_MODIFY);
	}

	@Override
	protected void jbInit() throws Exception {
		cmbContract = ContractComboBox.createComboBox(getDialogInfo());
		cmbContract.setName("cmbContract");
		cmbContract.addActionListener(e -> actionContractChanged());
		lblCompliancy = new JABSCompliancyLabel(this);
		JPanel contractPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		contractPanel.add(new JABSLabel(ABSResourceBundle.getBundle("ContractComponents_Res").getString("lblContract2")));
		contractPanel.add(cmbContract);
		contractPanel.add(lblCompliancy);
		JPanel north = new JPanel(new BorderLayout());
		north.add(contractPanel, BorderLayout.NORTH);
		north.add(rulesPanel, BorderLayout.CENTER);
		setLayout(new BorderLayout());
		add(north, BorderLayout.NORTH);
		setPreferredSize(new Dimension(900, 480));
	}

	/**
	 * Loads the customers of the contract and offers the attributes of its rules.
	 */
	private void actionContractChanged() {
		contract = (Contract) cmbContract.getSelectedItem();
		// The rules and customers are cleared before loading, so a failed or empty load leaves no
		// entries from the previous contract.
		ruleFields.clear();
		customers = new ArrayList<>();
		try {
			if (contract != null) {
				customers = ProxyAppServer.getInstance().getContractMgr(getDialogInfo()).getCustomerContractCompliancy(contract.getID());
				// Iterating the enum rather than the rule map fixes the button order to the FIELDS
				// order, whatever order the map has.
				for (IContractFields.FIELDS field : IContractFields.FIELDS.values()) {
					if (contract.getCompliancyRules().containsKey(field.getName())) {
						ruleFields.add(field.getName());
					}
				}
			}
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		rbCompliancyRule = new ABSRBBtnGroupModel() {
			{
				// The instance initializer gives the group one button per rule attribute, labelled
				// with that attribute's field label.
				configureABSRBBtnGroup(ruleFields.stream().map(IContractFields::getFieldLabel).toArray(String[]::new));
			}
		}.createABSRBBtnGroup();
		rbCompliancyRule.setName("rbCompliancyRule");
		// Four buttons per row, with as many rows as needed; for example, six rules make two rows.
		rbCompliancyRule.setLayout(new GridLayout(0, 4));
		rbCompliancyRule.addPropertyChangeListener("selectedValue", e -> actionRuleChanged());
		rulesPanel.removeAll();
		rulesPanel.add(rbCompliancyRule, BorderLayout.CENTER);
		lblCompliancy.getDelegate().setData(customers);
		lblCompliancy.setText("");
		// Dropping the grid ensures a table never shows a rule of the previous contract next to
		// the new rule buttons.
		if (table != null) {
			remove(table);
			table = null;
		}
		// Components were added and removed at runtime, so layout and painting must be redone for
		// the change to show.
		revalidate();
		repaint();
	}

	/**
	 * Shows the customers' compliancy with the rule of the chosen attribute, in a new grid: enforcing is not possible
	 * for delivery and group attributes.
	 */
	private void actionRuleChanged() {
		// The selected value is 1-based: a value of 3 picks ruleFields.get(2).
		String fieldName = ruleFields.get(rbCompliancyRule.getSelectedValue() - 1);
		Serializable value = contract.getCompliancyRules().get(fieldName);
		if (table != null) {
			remove(table);
		}
		table = new CompliancyRuleCustomersTable(this);
		table.setContract(contract);
		table.setCompliancyyLabel(lblCompliancy);
		table.setCurrentFieldName(fieldName);
		table.setFieldValue(value);
		((CompliancyRuleCustomersTableModel) table.getTableModel()).setFieldName(fieldName, value);
		if (IContractFields.isPriceAttribute(fieldName)) {
			// A price rule's value is a List of price history, which is copied before it is turned
			// into the contract history the grid compares against.
			table.setContractHistory(ContractCompliancyDetailsDialog.createContractCompliancyDetailsForPrice(new ArrayList<>((List) value)));
		}
		// Group attributes and the delivery attribute get no enforce buttons.
		if (IContractFields.isGroupAttribute(fieldName) || IContractFields.FIELDS.CPL_DELIVERY.getName().equals(fieldName)) {
			table.setDisabledEnforceButtons();
		}
		// The grid reuses the customers loaded when the contract was picked, so switching rules
		// does not query the server again.
		table.populate(customers);
		table.enableDisableToolbarButtons();
		// The label is refreshed for the new attribute only after the grid is filled.
		lblCompliancy.getDelegate().setFieldName(fieldName);
		lblCompliancy.refreshCompliancy();
		add(table, BorderLayout.CENTER);
		revalidate();
		repaint();
	}

	@Override
	protected void mapObjectToScreen(PersistentObject po) {
		// the screen shows the contract picked in it
	}

	@Override
	protected void mapScreenToObject(PersistentObject po) {
		// the rules are enforced from the grid
	}
}
