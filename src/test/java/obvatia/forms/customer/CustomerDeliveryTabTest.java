/*
 * Drives the customer screen opened from the main menu and works on the form of customer 8001. It
 * checks that a route description typed in its route dialog is saved with the customer and shown
 * again after the screen is reopened. It also checks that the buttons on two tabs overlap neither
 * each other nor the delivery title, and that two search buttons title their search windows with
 * the field's label. Each test starts from a freshly opened customer table and ends with every
 * window closed.
 */
package obvatia.forms.customer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import obvatia.TestUI;
import obvatia.bl.customer.Customer;
import obvatia.server.AppServer;
import obvatia.server.Store;
import obvatia.swing.JABSTextArea;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CustomerDeliveryTabTest {

	private CustomerTable table;

	@BeforeEach
	void openScreen() throws Exception {
		TestUI.openFromMenu("menuCustomers");
		table = TestUI.findShowing(CustomerTable.class);
	}

	@AfterEach
	void closeScreens() throws Exception {
		TestUI.closeWindows(w -> true);
	}

	/**
	 * Selects the row whose first column holds the Long 8001, so the equals test needs a Long cell
	 * value, then opens that row with Modify and returns the customer form then showing.
	 */
	private JCustomer modify8001() {
		for (int row = 0; row < table.getTable().getRowCount(); row++) {
			if (Long.valueOf(8001).equals(table.getTable().getValueAt(row, 0))) {
				table.getTable().setRowSelectionInterval(row, row);
			}
		}
		TestUI.button(table, "btnModify").doClick();
		return TestUI.findShowing(JCustomer.class);
	}

	/**
	 * Opens the route info dialog from the form and returns the text area TestUI.find gives for
	 * it, with a predicate that accepts any text area.
	 */
	private static JABSTextArea routeDescription(JCustomer form) {
		TestUI.button(form, "btnRouteDescription").doClick();
		return TestUI.find(TestUI.findShowing(CustomerRouteInfoDialog.class), JABSTextArea.class, t -> true);
	}

	@Test
	void theRouteDescriptionIsKeptWithTheCustomer() throws Exception {
		Store store = AppServer.getInstance().getStore();
		// The stored customer is kept and put back in the finally block, so the changed route
		// description does not reach the other tests.
		Customer before = store.getAll(Customer.class).stream().filter(c -> c.getNumber() == 8001).findFirst().get();
		try {
			routeDescription(modify8001()).setText("Back door, ring twice");
			TestUI.button(TestUI.findShowing(CustomerRouteInfoDialog.class), "btnOK").doClick();
			// Save runs through invokeAndWait, on the event thread, and has finished before the
			// store is read on the next line.
			SwingUtilities.invokeAndWait(TestUI.button(TestUI.findShowing(CustomerTable.CustomerDialog.class), "btnSave")::doClick);
			assertEquals("Back door, ring twice", store.get(before.getID(), Customer.class).getRouteDescription());
			// Closing and reopening the screen shows that the text comes back from the store
			// rather than from the still-open form.
			closeScreens();
			openScreen();
			assertEquals("Back door, ring twice", routeDescription(modify8001()).getText());
		} finally {
			store.put(before);
		}
	}

	@Test
	void eachButtonOfTheDeliveryAndGarmentChargesTabsIsShownOnItsOwn() throws Exception {
		JCustomer form = modify8001();
		for (int tab : new int[] { 1, 3 }) {
			// The tab is selected and the window validated on the event thread, so the bounds read
			// below come from the layout of the tab now shown.
			SwingUtilities.invokeAndWait(() -> {
				form.mainPanel.setSelectedIndex(tab);
				SwingUtilities.getWindowAncestor(form).validate();
			});
			JComponent shown = (JComponent) form.mainPanel.getSelectedComponent();
			List<AbstractButton> buttons = new ArrayList<>();
			collect(shown, buttons);
			for (AbstractButton a : buttons) {
				for (AbstractButton b : buttons) {
					// The a != b check skips comparing a button with itself, which would always
					// intersect.
					assertFalse(a != b && bounds(a, shown).intersects(bounds(b, shown)), a.getText() + " on " + b.getText());
				}
				// The title's bounds are converted into the same tab coordinates as the buttons',
				// so a button drawn under the title is caught.
				assertFalse(bounds(a, shown).intersects(bounds(form.titleDeliveryOn, shown)), a.getText() + " under the title");
			}
		}
	}

	/**
	 * Walks the component tree depth first and keeps only the buttons that are showing; because of
	 * the else, a button's own children are not searched.
	 */
	private static void collect(Container c, List<AbstractButton> buttons) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && k.isShowing()) {
				buttons.add((AbstractButton) k);
			} else if (k instanceof Container) {
				collect((Container) k, buttons);
			}
		}
	}

	private static Rectangle bounds(Component c, Component root) {
		// Bounds are relative to the parent, so they are converted into the root's coordinates; a
		// component that is not showing gets an empty rectangle, which intersects nothing.
		return c.isShowing() ? SwingUtilities.convertRectangle(c.getParent(), c.getBounds(), root) : new Rectangle();
	}

	@Test
	void theSearchWindowsAreTitledWithTheFieldsLabel() throws Exception {
		JCustomer form = modify8001();
		List<String> titles = new ArrayList<>();
		// Records the title of the dialog that holds each option pane, so the assertion can check
		// the order in which they opened.
		Consumer<JOptionPane> title = pane -> titles.add(((Dialog) SwingUtilities.getWindowAncestor(pane)).getTitle());
		for (JButton dots : new JButton[] { form.srfAccountReceivable.getDotsButton(), form.srfServiceEmployee.getDotsButton() }) {
			// The answers are armed before the click, so the search pane it opens is cancelled;
			// get waits up to ten seconds for that.
			CompletableFuture<List<String>> answers = TestUI.answerPanes(title, "Cancel");
			dots.doClick();
			answers.get(10, TimeUnit.SECONDS);
		}
		assertEquals(List.of("Debtor", "Service employee"), titles);
	}
}
