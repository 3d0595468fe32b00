/*
 * A dialog that records a LostBusiness entry for one customer from a date, a competitor and a
 * reason. createMainPanel builds the three inputs with the date preset to today. applyChanges
 * checks that the date and reason are filled, builds a new record linked to the customer by ID and
 * stores it. Each accepted OK builds a fresh record; nothing loaded is edited.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Competitor;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.LostBusiness;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ExceptionHandler;

import java.awt.Frame;
import java.sql.Date;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Records that the business of a stored customer is lost: when, to which competitor and why. OK stores it.
 */
public class MyRecordLostBusinessForm extends CustomerEditDialog {

	private static final long serialVersionUID = 1L;

	private final Customer customer;
	private JABSDateField dfLostDate;
	private CompetitorComboBox cmbCompetitor;
	private JABSStringTextField txtReason;

	public MyRecordLostBusinessForm(DTODialogInfo dialogInfo, Frame owner, Customer customer) {
		super(dialogInfo, owner);
		this.customer = customer;
		// Editing is enabled only for a customer with a positive ID, one already stored. The title
		// appends the customer's text.
		init(res.getString("titleLostBusiness") + " - " + customer, customer.getID() > 0);
	}

	@Override
	protected JComponent createMainPanel() {
		dfLostDate = new JABSDateField();
		dfLostDate.setNotNull(true);
		// The date is preset to the current day from the client clock.
		dfLostDate.setDate(new Date(System.currentTimeMillis()));
		cmbCompetitor = CompetitorComboBox.createComboBox(getDialogInfo());
		txtReason = new JABSStringTextField(30);
		txtReason.setNoOfChars(100);
		ABSGridBagPanel panel = new ABSGridBagPanel(getDialogInfo());
		panel.addComponent(new JLabel(res.getString("colDate")), 1, 1);
		panel.addComponent(dfLostDate, 1, 2);
		panel.addComponent(new JLabel(res.getString("lblCompetitor")), 2, 1);
		panel.addComponent(cmbCompetitor, 2, 2);
		panel.addComponent(new JLabel(res.getString("colReason")), 3, 1);
		panel.addComponent(txtReason, 3, 2);
		return panel;
	}

	/**
	 * The date and the reason must be filled.
	 */
	@Override
	protected boolean applyChanges() {
		// This check runs before anything is built, so a refused entry sends nothing to the
		// server. The competitor is not required here.
		if (dfLostDate.getSQLDate() == null || !txtReason.isFilled()) {
			return refuse(res.getString("msgLostBusinessMissing"));
		}
		LostBusiness lost = new LostBusiness();
		// A new Customer carrying only the ID links the record.
		lost.setCustomer(new Customer(customer.getID()));
		lost.setLostDate(dfLostDate.getSQLDate());
		// Whatever the combo box has selected at OK is taken as the competitor.
		lost.setCompetitor((Competitor) cmbCompetitor.getSelectedItem());
		lost.setReason(txtReason.getText());
		try {
			store(lost);
			return true;
		} catch (Exception e) {
			ExceptionHandler.handle(e);
			return false;
		}
	}
}
