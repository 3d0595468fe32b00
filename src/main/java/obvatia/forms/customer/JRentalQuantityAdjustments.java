package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.ProductListPerDistributionPoint;
import obvatia.bl.customer.RentalQuantityAdjustment;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JDataEntryDialog;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

/**
 * The adjustments of one quantity (RentalQuantityAdjustment.TYPE_...) of a product at a distribution point. Those of a
 * product saved on the server are saved at once; those of a new one stay with it until it is saved.
 */
public class JRentalQuantityAdjustments extends JABSPresentationObject {

	private static final long serialVersionUID = 1L;

	protected final JDataEntryDialog dialog;
	/** Whether the adjustments of a saved product are loaded from the server, else its parent screen loaded them. */
	private boolean reloadSC;
	private int type = RentalQuantityAdjustment.TYPE_RENTAL;
	private JABSPresentationObject plpcPresentation;
	protected RentalQuantityAdjustmentTable table;

	public JRentalQuantityAdjustments(DTODialogInfo dialogInfo, RentalQuantityAdjustmentsDialog dialog, boolean reloadSC) {
		this(dialogInfo, (JDataEntryDialog) dialog, reloadSC);
	}

	public JRentalQuantityAdjustments(DTODialogInfo dialogInfo, InventoryAdjustmentsDialog dialog) {
		this(dialogInfo, dialog, true);
	}

	protected JRentalQuantityAdjustments(DTODialogInfo dialogInfo, JDataEntryDialog dialog, boolean reloadSC) {
		super(dialogInfo);
		this.dialog = dialog;
		this.reloadSC = reloadSC;
		currentObject = new ProductListPerDistributionPoint();
	}

	@Override
	protected void jbInit() throws Exception {
		setLayout(new BorderLayout());
		table = new RentalQuantityAdjustmentTable(getDialogInfo());
		table.setParentPresentationObject(this);
		add(table, BorderLayout.CENTER);
		setPreferredSize(new Dimension(450, 250));
	}

	@Override
	protected void mapObjectToScreen(PersistentObject po) {
		ProductListPerDistributionPoint plpdp = (ProductListPerDistributionPoint) po;
		if (reloadSC && plpdp.getID() > 0) {
			SelectionCriteria sc = new SelectionCriteria();
			sc.addCondition("productListPerDistributionPoint_id", 1, plpdp.getID(), 9);
			try {
				plpdp.setAllRentalQuantitiesAdjustment(new ArrayList<>(
						ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).genericGetAll(sc, RentalQuantityAdjustment.class)));
			} catch (Exception e) {
				ExceptionHandler.handle(e);
			}
		}
		table.setParentObject(plpdp);
		table.setAccessLevel(getAccessLevel());
		table.populate(null);
	}

	@Override
	protected void mapScreenToObject(PersistentObject po) {
		// the adjustments are kept in the product's list
	}

	/**
	 * An adjustment was saved or deleted: those of a new product are a change of it, to be handed back on saving.
	 */
	public void adjustmentSaved() {
		if (getCurrentObject().getID() <= 0) {
			setSomethingChanged(true);
			dialog.enableSaveExitButtons(true);
		}
	}

	/**
	 * Shows the new quantity in the field the dialog was opened from.
	 */
	public void adjustmentsChanged() {
		ProductListPerDistributionPoint plpdp = (ProductListPerDistributionPoint) getCurrentObject();
		JABSRentalQtyField field = dialog instanceof RentalQuantityAdjustmentsDialog ? ((RentalQuantityAdjustmentsDialog) dialog).getRentalQtyField() : null;
		if (field != null && type == RentalQuantityAdjustment.TYPE_RENTAL) {
			field.setRentalQuantity(plpdp.getRentalQuantity());
		} else if (field != null) {
			field.setOnSiteInventoryQuantity(plpdp.getQuantity(type));
		}
	}

	public List<RentalQuantityAdjustment> getAllAdjustments() {
		return ((ProductListPerDistributionPoint) getCurrentObject()).getAllRentalQuantitiesAdjustment();
	}

	public void setReloadSC(boolean reloadSC) {
		this.reloadSC = reloadSC;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setPlpcPresentation(JABSPresentationObject plpcPresentation) {
		this.plpcPresentation = plpcPresentation;
	}
}
