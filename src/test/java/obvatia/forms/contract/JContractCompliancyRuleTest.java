/*
 * Tests the compliancy rule screen for contract 9010. Choosing a rule's radio button shows the
 * table of the contract's customers for that rule. In that table, column 6 holds the customer's
 * value and column 7 its compliance status. The tests enforce a rule for all customers, cover a
 * customer whose emblem templates cannot be updated, and open the details dialog that compares
 * price histories.
 */
package obvatia.forms.contract;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvatia.TestUI;
import obvatia.bl.contract.Contract;
import obvatia.bl.contract.IContractFields;
import obvatia.bl.customer.Customer;
import obvatia.server.AppServer;
import obvatia.swing.JABSComboBox;
import obvatia.swing.JABSCompliancyLabel;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JRadioButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class JContractCompliancyRuleTest {

	private JContractCompliancyRule rules;

	@BeforeEach
	void openScreen() throws Exception {
		TestUI.openFromMenu("menuContractCompliancy");
		rules = TestUI.findShowing(JContractCompliancyRule.class);
		TestUI.find(rules, JABSComboBox.class, c -> "cmbContract".equals(c.getName()))
				.setSelectedItem(AppServer.getInstance().getStore().get(9010, Contract.class));
	}

	@AfterEach
	void closeScreens() throws Exception {
		TestUI.closeWindows(w -> true);
	}

	private CompliancyRuleCustomersTable choose(IContractFields.FIELDS field) {
		// The radio button is matched by the label IContractFields gives the field, and the first
		// customers table found inside the screen is then used.
		TestUI.find(rules.rbCompliancyRule, JRadioButton.class, b -> b.getText().equals(IContractFields.getFieldLabel(field.getName()))).doClick();
		return TestUI.find(rules, CompliancyRuleCustomersTable.class, t -> true);
	}

	/**
	 * Reads the model rows, so the values come in model order whatever the grid's sorting.
	 */
	private static List<Object> column(CompliancyRuleCustomersTable table, int column) {
		List<Object> values = new ArrayList<>();
		for (int row = 0; row < table.getTableModel().getRowCount(); row++) {
			values.add(table.getTableModel().getValueAt(row, column));
		}
		return values;
	}

	@Test
	void enforceAllMakesTheLinkedCustomersComply() {
		CompliancyRuleCustomersTable table = choose(IContractFields.FIELDS.CB_USE_PROD_SIZE_SURCHARGE_PRICING);
		// Both linked customers, 2 and 3, start out not compliant with this rule.
		assertEquals(List.of("Not compliant", "Not compliant"), column(table, 7));

		TestUI.button(table, "btnEnforceAll").doClick();

		assertEquals(List.of("Compliant", "Compliant"), column(table, 7));
		assertEquals(List.of("Yes", "Yes"), column(table, 6));
		// The label counts the compliant customers out of all listed customers.
		assertEquals("2 of 2 customers compliant", TestUI.find(rules, JABSCompliancyLabel.class, l -> true).getText());
		for (long id = 2; id <= 3; id++) {
			assertTrue(AppServer.getInstance().getStore().get(id, Customer.class).isUseProdSizeSurchargePricing());
		}
	}

	@Test
	void aCustomerWhoseEmblemTemplatesCouldNotBeUpdatedStaysNotCompliant() throws Exception {
		CompliancyRuleCustomersTable table = choose(IContractFields.FIELDS.EMBLEM_TEMPLATE_GROUP);
		// Registered before the click, because enforcing raises a message that lists the customers
		// whose templates failed.
		CompletableFuture<String> refusal = TestUI.answerNextDialog("OK");
		TestUI.button(table, "btnEnforceAll").doClick();

		assertTrue(refusal.get(10, TimeUnit.SECONDS).startsWith("The emblem templates of these customers could not be updated"));
		// The customer with the failed templates keeps "Not compliant" and the other customer
		// becomes compliant, which gives 1 of 2.
		assertEquals(1, column(table, 7).stream().filter("Not compliant"::equals).count());
		assertEquals("1 of 2 customers compliant", TestUI.find(rules, JABSCompliancyLabel.class, l -> true).getText());
	}

	@Test
	void detailsCompareTheContractsAndTheCustomersPriceHistory() {
		CompliancyRuleCustomersTable table = choose(IContractFields.FIELDS.TXT_PREP_CHARGE_PRICE);
		assertEquals(5.0, column(table, 6).get(0), "the prep charge of customer 3 valid today");
		table.getTable().setRowSelectionInterval(0, 0);
		TestUI.button(table, "btnDetails").doClick();

		ContractCompliancyDetailsDialog details = TestUI.findShowing(ContractCompliancyDetailsDialog.class);
		List<ContractCompliancyDetailsTable> histories = new ArrayList<>();
		// The history tables sit inside nested panels, so they are gathered recursively. The first
		// table found is the contract's history and the second is the customer's.
		collect(details.getContentPane(), histories);
		assertEquals(2, histories.get(0).getTableModel().getRowCount(), "the contract's current and future prep charge");
		// Row 1 of the contract's history is the future charge. Its price is shown as the string
		// "6.0", and column 4 holds its status.
		assertEquals("6.0", histories.get(0).getTableModel().getValueAt(1, 2));
		assertEquals("Not compliant", histories.get(0).getTableModel().getValueAt(1, 4), "the customer lacks the future price");
		assertEquals(1, histories.get(1).getTableModel().getRowCount(), "the customer's prep charge");
	}

	/**
	 * Visits the components depth-first in their container order and does not descend into a table
	 * it has found.
	 */
	private static void collect(Container container, List<ContractCompliancyDetailsTable> found) {
		for (java.awt.Component c : container.getComponents()) {
			if (c instanceof ContractCompliancyDetailsTable) {
				found.add((ContractCompliancyDetailsTable) c);
			} else if (c instanceof Container) {
				collect((Container) c, found);
			}
		}
	}
}
