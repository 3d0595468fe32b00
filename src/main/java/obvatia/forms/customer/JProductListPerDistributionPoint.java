/*
 * Shows a product of a customer at a distribution point as two read-only text lines and its two
 * quantity fields. jbInit builds four labelled rows. load fetches the product and then all of its
 * quantity adjustments from the customer manager, and attaches those adjustments to it.
 * mapObjectToScreen hands that same loaded object to both quantity fields, which show its
 * quantities.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.ProductListPerDistributionPoint;
import obvatia.bl.customer.RentalQuantityAdjustment;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSLabel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayField;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;

/**
 * A product of a customer at a distribution point: its rental and free-of-charge quantities, each changed by
 * adjustments.
 */
public class JProductListPerDistributionPoint extends JABSPresentationObject {

	private static final long serialVersionUID = 1L;

	private JABSRedisplayField txtDistributionPoint;
	private JABSRedisplayField txtProduct;
	private JABSRentalQtyField rentalQtyField;
	private JABSFreeOfChargeAdjQtyField freeOfChargeField;

	public JProductListPerDistributionPoint(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	@Override
	protected void jbInit() throws Exception {
		ABSResourceBundle res = ABSResourceBundle.getBundle("ProductListPerCustomer_Res");
		txtDistributionPoint = new JABSRedisplayField();
		txtProduct = new JABSRedisplayField();
		// The rental field is told its adjustment type, TYPE_RENTAL; the free-of-charge field is
		// created without one. Both get this form as their owner and a fixed component name.
		rentalQtyField = new JABSRentalQtyField(getDialogInfo(), this, RentalQuantityAdjustment.TYPE_RENTAL);
		rentalQtyField.setName("rentalQtyField");
		freeOfChargeField = new JABSFreeOfChargeAdjQtyField(getDialogInfo(), this);
		freeOfChargeField.setName("freeOfChargeField");
		ABSGridBagPanel panel = new ABSGridBagPanel(getDialogInfo());
		addField(panel, 1, res.getString("colDistributionPoint"), txtDistributionPoint);
		addField(panel, 2, res.getString("colProduct"), txtProduct);
		addField(panel, 3, res.getString("colRentalQuantity"), rentalQtyField);
		addField(panel, 4, res.getString("colFreeOfCharge"), freeOfChargeField);
		setLayout(new BorderLayout());
		add(panel, BorderLayout.NORTH);
	}

	/**
	 * Puts the label in column 1 and the field, filling its cell, in column 2 of the given row;
	 * setLabelFor ties the label to the field it names.
	 */
	private static void addField(ABSGridBagPanel panel, int row, String text, Component field) {
		JABSLabel label = new JABSLabel(text);
		label.setLabelFor(field);
		panel.addComponent(label, row, 1);
		panel.addFilledComponent(field, row, 2);
	}

	/**
	 * Loads the product with its adjustments.
	 */
	@Override
	public PersistentObject load(long id) throws Exception {
		// Two server calls: first the product itself, then its adjustments, which the loaded
		// product does not carry on its own.
		ProductListPerDistributionPoint plpdp = ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).genericLoad(id,
				ProductListPerDistributionPoint.class);
		SelectionCriteria sc = new SelectionCriteria();
		// Selects the adjustments whose productListPerDistributionPoint_id matches the id just
		// loaded.
		sc.addCondition("productListPerDistributionPoint_id", 1, id, 9);
		// The result is copied into a new ArrayList, so the product holds a list that can be added
		// to, whatever genericGetAll returns.
		plpdp.setAllRentalQuantitiesAdjustment(new ArrayList<>(ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).genericGetAll(sc, RentalQuantityAdjustment.class)));
		return plpdp;
	}

	@Override
	protected void mapObjectToScreen(PersistentObject po) {
		ProductListPerDistributionPoint plpdp = (ProductListPerDistributionPoint) po;
		txtDistributionPoint.setText(String.valueOf(plpdp.getDistributionPoint()));
		// The product text is the product followed by its size code; a product without a size
		// definition throws a NullPointerException here.
		txtProduct.setText(plpdp.getProduct() + " " + plpdp.getSizeDefinition().getCode());
		// Both fields get the same object, so they always show the quantities of the product
		// loaded last.
		rentalQtyField.setProductListPerDistributionPoint(plpdp);
		freeOfChargeField.setProductListPerDistributionPoint(plpdp);
	}

	@Override
	protected void mapScreenToObject(PersistentObject po) {
		// the adjustments are saved with their dialogs
	}
}
