/*
 * Edits one RentalQuantityAdjustment inside a JRentalQuantityAdjustments parent, whose current
 * object is the product and whose type is the adjustment's default. mapScreenToObject links the
 * adjustment to that product and copies the date, quantity and reason from the screen. After
 * create or store, the parent's list of adjustments is updated and the parent is told through
 * adjustmentSaved.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.ProductListPerDistributionPoint;
import obvatia.bl.customer.RentalQuantityAdjustment;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSLabel;
import obvatia.swing.JABSNumberTextField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * One adjustment of a quantity: from which date, by how much and why. It goes to the server only when its dialog
 * has database access (the product is saved); it is kept in the product's list in any case.
 */
public class JRentalQuantityAdjustment extends JABSPresentationObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Only asked whether the server may be used; that decides the branches of load, create and
	 * store.
	 */
	private final RentalQuantityAdjustmentDialog dialog;
	private JABSPresentationObject plpcPresentation;
	private JABSDateField dfDate;
	private JABSNumberTextField txtQuantity;
	private JABSStringTextField txtReason;

	public JRentalQuantityAdjustment(DTODialogInfo dialogInfo, RentalQuantityAdjustmentDialog dialog) {
		super(dialogInfo);
		this.dialog = dialog;
		// Gives the form a current object before anything is loaded, so a new adjustment can be
		// filled and created at once.
		currentObject = new RentalQuantityAdjustment();
	}

	@Override
	protected void jbInit() throws Exception {
		ABSResourceBundle res = ABSResourceBundle.getBundle("ProductListPerCustomer_Res");
		dfDate = new JABSDateField();
		dfDate.setName("dfDate");
		// Date and quantity must be filled; the reason field has no such rule, so it may stay
		// empty.
		dfDate.setNotNull(true);
		txtQuantity = new JABSNumberTextField();
		txtQuantity.setName("txtQuantity");
		txtQuantity.setNotNull(true);
		txtReason = new JABSStringTextField(30);
		txtReason.setName("txtReason");
		ABSGridBagPanel panel = new ABSGridBagPanel(getDialogInfo());
		addField(panel, 1, res.getString("colDate"), dfDate);
		addField(panel, 2, res.getString("colQuantity"), txtQuantity);
		addField(panel, 3, res.getString("colReason"), txtReason);
		setLayout(new BorderLayout());
		add(panel, BorderLayout.NORTH);
	}

	private static void addField(ABSGridBagPanel panel, int row, String text, java.awt.Component field) {
		JABSLabel label = new JABSLabel(text);
		label.setLabelFor(field);
		panel.addComponent(label, row, 1);
		panel.addFilledComponent(field, row, 2);
	}

	@Override
	protected void mapObjectToScreen(PersistentObject po) {
		RentalQuantityAdjustment adjustment = (RentalQuantityAdjustment) po;
		dfDate.setDate(adjustment.getAdjustmentDate());
		// An adjustment with ID -1 and quantity 0 shows an empty field instead of "0". For
		// example, ID -1 with quantity 0 gives "", while ID 5 with quantity 0 gives "0".
		txtQuantity.setText(adjustment.getID() == -1 && adjustment.getQuantity() == 0 ? "" : String.valueOf(adjustment.getQuantity()));
		txtReason.setText(adjustment.getReason());
	}

	@Override
	protected void mapScreenToObject(PersistentObject po) {
		RentalQuantityAdjustment adjustment = (RentalQuantityAdjustment) po;
		// The parent must be a JRentalQuantityAdjustments, or the casts here and below throw
		// ClassCastException.
		JRentalQuantityAdjustments adjustments = (JRentalQuantityAdjustments) getParentPresObj();
		adjustment.setProductListPerDistributionPoint((ProductListPerDistributionPoint) adjustments.getCurrentObject());
		// A type of 0 counts as unset. Only then is the parent's type taken, e.g.
		// TYPE_FREE_OF_CHARGE under JFreeOfChargeAdjustments; a type already set is never
		// overwritten.
		if (adjustment.getType() == 0) {
			adjustment.setType(adjustments.getType());
		}
		adjustment.setAdjustmentDate(dfDate.getSQLDate());
		adjustment.setQuantity(txtQuantity.getValue());
		adjustment.setReason(txtReason.getText());
	}

	/**
	 * Refuses a date that is not a date.
	 */
	@Override
	protected boolean validateObject() {
		if (!super.validateObject()) {
			return false;
		}
		// Besides the base checks, an empty date is refused with an error naming the date column,
		// and the adjustment is not saved.
		if (dfDate.getDate() == null) {
			ABSResourceBundle res = ABSResourceBundle.getBundle("MainFrame_Res");
			JOptionPane.showMessageDialog(this, res.getString("msgFieldMustBeFilled") + " " + ABSResourceBundle.getBundle("ProductListPerCustomer_Res").getString("colDate"), res.getString("msgError"),
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	private List<RentalQuantityAdjustment> productAdjustments() {
		return ((JRentalQuantityAdjustments) getParentPresObj()).getAllAdjustments();
	}

	@Override
	public PersistentObject load(long id) throws Exception {
		// Without server access nothing is read, and null is returned instead.
		return dialog.isDbAccessEnabled() ? super.load(id) : null;
	}

	@Override
	public void create() throws Exception {
		if (dialog.isDbAccessEnabled()) {
			super.create();
		}
		// Runs whether or not the server was called, so the parent's list gains the adjustment in
		// both cases.
		productAdjustments().add((RentalQuantityAdjustment) currentObject);
		((JRentalQuantityAdjustments) getParentPresObj()).adjustmentSaved();
	}

	@Override
	public void store() throws Exception {
		if (dialog.isDbAccessEnabled()) {
			super.store();
			// Puts the stored object in place of the list entry with the same ID. If no entry has
			// that ID, the list stays unchanged.
			productAdjustments().replaceAll(a -> a.getID() == currentObject.getID() ? (RentalQuantityAdjustment) currentObject : a);
		}
		((JRentalQuantityAdjustments) getParentPresObj()).adjustmentSaved();
	}

	public void setPlpcPresentation(JABSPresentationObject plpcPresentation) {
		this.plpcPresentation = plpcPresentation;
	}
}
