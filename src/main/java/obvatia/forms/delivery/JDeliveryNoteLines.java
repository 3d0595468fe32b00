/*
 * Shows and edits one line of a packing note (a delivery note) inside a data-entry dialog whose
 * parent object is the PackingNote. The constructor and jbInit read server settings, modules and
 * workstation settings once and build the form. jbInit must run before any mapping, because it
 * decides whether the product is picked with a search field or a combo box and creates the
 * optional controls. mapObjectToScreen caches the parent note in pn, which the action handler,
 * mapScreenToObject and validateObject then depend on. calculatePlpc keeps the customer product
 * entry in plpc and the log-price flag current; these drive how delivered and COG quantities are
 * split when the line is written back, validated, created or stored.
 */
package obvatia.forms.delivery;

import obvatia.bl.ABSModules;
import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Currency;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.Department;
import obvatia.bl.customer.ProductListPerCustomer;
import obvatia.bl.delivery.PackingNote;
import obvatia.bl.delivery.PackingNoteLine;
import obvatia.bl.garment.ReasonCode;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.product.FinishingMethod;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;
import obvatia.exceptions.ServerArchipelException;
import obvatia.forms.garment.ReasonCodeComboBox;
import obvatia.forms.product.FinishingMethodComboBox;
import obvatia.forms.product.JABSProductSearchField;
import obvatia.forms.product.ProductComboBox;
import obvatia.forms.product.SizeDefinitionComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSNumberTextField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRealRedisplayField;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JDataEntryDialog;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class JDeliveryNoteLines extends JABSPresentationObject implements
		ActionListener {

	/**
	 * Resource bundle for labels and messages, loaded in jbInit or injected by
	 * setParamsForUnitTest.
	 */
	private transient ABSResourceBundle res;

	private JABSRedisplayField txtCustomer;

	private JABSRedisplayField txtDepartment;

	private JABSRedisplayField txtDistributionPoint;

	private JABSProductSearchField srfProduct;

	private ProductComboBox cmbProduct;

	private SizeDefinitionComboBox cmbSize;

	private FinishingMethodComboBox cmbFinishingMethod;

	private JABSNumberTextField txtQuantity;

	private JLabel lblFreeOfChargeReason;

	private ReasonCodeComboBox cmbFreeOfChargeReason;

	private JLabel lblOrderedQty;

	private JABSNumberTextField txtOrderedQty;

	private JLabel lblDeliveredCog;

	private JABSNumberTextField txtDeliveredCog;
	
	private JABSRealRedisplayField txtPrice;
	
	private JABSRealRedisplayField txtPriceCOG;
	
	private JABSRealRedisplayField txtAmount;
	
	private JABSRealRedisplayField txtAmountCOG;

	/**
	 * Set by setCustomer; -1 means no customer, and then product-dependent size and finishing
	 * method lists are cleared instead of loaded.
	 */
	private long customerID = -1;

	/**
	 * Workstation setting read in jbInit: 1 or 3 uses the search field srfProduct (1 also adds
	 * business unit filters), any other value uses cmbProduct; 2 also asks the combo and finishing
	 * method refresh to check clean.
	 */
	private int allowAllProducts;

	/**
	 * When false, mapObjectToScreen restricts the quantity field to positive values.
	 */
	private boolean negativeValues;

	/**
	 * Quantity shown when the line was mapped (delivered minus COG); validateObject compares the
	 * edited quantity against it to detect a change or a decrease.
	 */
	private int oldQty;

	private boolean settingCheckOnSiteInvLimit;

	private boolean settingCheckOnSiteInvLimit3;

	private boolean allowFreeOfCharge;

	private boolean isALLOWCHANGEOUTSCANQTY;

	private boolean isUHFPOOLITEMSTARTUPPHASE;

	private boolean settingOrderedQtyEditable;

	/**
	 * Integer setting; 1 creates and shows the ordered quantity field and makes the product's
	 * pick-from-stock rule apply.
	 */
	private int ssForcePickingFromStock;

	/**
	 * Cached customer product entry for the chosen product, size, finishing method and date; null
	 * when not yet found or its lookup failed, which the PLPCUtils checks then receive.
	 */
	private ProductListPerCustomer plpc;

	/**
	 * Parent packing note captured by mapObjectToScreen; most methods here dereference it, so the
	 * form must be mapped before they run.
	 */
	private PackingNote pn;
	
	private boolean createPnlLinePerDelScheme;
	
	private int settingMinMaxQtyToDeliver;
	
	private long settingDelNoteWarningLevel;
	
	/**
	 * Set by setCOGFieldsVisible for distinct log/COG pricing; decides whether the entered
	 * quantity is split into log and COG parts or booked wholly as COG.
	 */
	private boolean existsLogPrice;
	
	private boolean isDvShowPriceInfo;
	
	private Currency currency;
	
	/**
	 * Merchandise types 1 to 4, filled in the constructor and passed to the product combo refresh.
	 */
	private ArrayList<Integer> allowedTypesOfMerchandize = new ArrayList<Integer>();
	
	private boolean hasInternalCalcAndOverallUniqueID;

	private boolean hasUniqueItemServiceModule;
	
	private boolean hasCustomerPackingNote;
	
	private boolean isALLOWCHANGEOUTSCANPOOLQTY;
	
	/**
	 * Product ID last mapped or picked; a product action for the same ID skips the refresh so the
	 * current size and reason are kept.
	 */
	private long previousProductID;
	
	private boolean hasKLHCUSTOM;

	/**
	 * Creates an empty line as the current object and reads the server settings and modules this
	 * form checks later; the values are not reread while the form lives.
	 */
	public JDeliveryNoteLines(DTODialogInfo dialogInfo) {
		super(dialogInfo);
		setCurrentObject(new PackingNoteLine());
		
		allowedTypesOfMerchandize.add(1);
		allowedTypesOfMerchandize.add(2);
		allowedTypesOfMerchandize.add(3);
		allowedTypesOfMerchandize.add(4);
		
		settingCheckOnSiteInvLimit = ProxyAppServer.getInstance()
				.getBooleanSettingValue("CHECKONSITEINVLIMIT");
		isALLOWCHANGEOUTSCANPOOLQTY = ProxyAppServer.getInstance()
				.getBooleanSettingValue(
						"ALLOWCHANGEOUTSCANPOOLQTY");
		settingCheckOnSiteInvLimit3 = ProxyAppServer.getInstance()
				.getBooleanSettingValue("CHECKONSITEINVLIMIT3");

		isALLOWCHANGEOUTSCANQTY = ProxyAppServer.getInstance()
				.getBooleanSettingValue(
						"ALLOWCHANGEOUTSCANQTY");
		isUHFPOOLITEMSTARTUPPHASE = ProxyAppServer.getInstance()
				.getBooleanSettingValue("UHFPOOLITEMSTARTUPPHASE");
		allowFreeOfCharge = ABSSettings.getWorkstationSettings()
				.isAllowFreeOfChargeDeliv();
		createPnlLinePerDelScheme = ProxyAppServer.getInstance()
				.getBooleanSettingValue(
						"CREATEPNLINEPERDELSCHEME");
		settingMinMaxQtyToDeliver = ProxyAppServer.getInstance()
				.getIntegerSettingValue(
						"MINMAXQTYTODELIVER");
		settingDelNoteWarningLevel = ProxyAppServer.getInstance()
		.getLongSettingValue("DELNOTEWARNINGLEVEL");
		hasCustomerPackingNote = ProxyAppServer.getInstance().hasModule(
				ABSModules.CUSTOMERPACKINGNOTE);
		
		hasKLHCUSTOM = ProxyAppServer.getInstance().hasModule(
				ABSModules.KLHCUSTOM);
	}

	protected void mapObjectToScreen(PersistentObject po) {

		// Without a parent note nothing is shown, and pn stays null so mapScreenToObject also
		// writes nothing.
		pn = (PackingNote) getParentObject();
		if (pn == null)
			return;

		if (pn.getDistributionPoint() != null) {
			txtDistributionPoint.setText(String.valueOf(pn.getDistributionPoint()
					.getDistributionPointNumber()), pn.getDistributionPoint()
					.getDescription());
		} else
			txtDistributionPoint.setText("");

		// Search-field mode: the field shows the line's product; mode 1 adds processing and
		// invoice business unit filters, passing -1 when the note has no such unit.
		if (allowAllProducts == 1 || allowAllProducts == 3) {
			srfProduct.setPersistentObject(((PackingNoteLine) po).getProduct());
			srfProduct.setFilterForActive(true);
			if (allowAllProducts == 1) {
				srfProduct
						.setFilterForProcessingBuActivities(pn.getProcessBU() != null ? pn
								.getProcessBU().getID()
								: -1);
				srfProduct.setFilterForInvoicedBUperCustomer(
						pn.getInvoiceBU() != null ? pn.getInvoiceBU().getID()
								: -1, customerID);
				// With internal calculation and an overall unique garment ID, the search is
				// narrowed to the note's internal and processing unit pair, and to the customer
				// once one is set.
				if (hasInternalCalcAndOverallUniqueID) {
					if (pn.getInternalProcessingBU() != null
							&& pn.getProcessBU() != null) {
						srfProduct.setFilterForInternalANDProcessingBU(pn.getInternalProcessingBU().getID(),
								pn.getProcessBU().getID());
					}
					if (customerID> 0) {
						srfProduct.setFilterForCustomer(customerID);
					}
				}
			}
			
			if (srfProduct.isEnabled()) {
				srfProduct.requestFocus();
			}
		} else {		
			// Combo mode: the product list is rebuilt from the note's business units (-1 when
			// missing) and holds the customer's products active on the delivery date for
			// merchandise types 1 to 4.
			SelectionCriteria sc = ProductComboBox.createSelectionCriteriaFilters(hasInternalCalcAndOverallUniqueID,
					pn.getProcessBU() != null ? pn.getProcessBU().getID() : -1,
					pn.getInternalProcessingBU() != null ? pn.getInternalProcessingBU().getID()
							: -1, 
					pn.getInvoiceBU() != null ? pn.getInvoiceBU().getID()
							: -1, true, allowAllProducts == 2);

			cmbProduct.refreshForPLPCActiveProducts(customerID, allowedTypesOfMerchandize, pn.getDeliveryDate(), sc);

			cmbProduct
					.setSelectedItem(((PackingNoteLine) po).getProduct());
			previousProductID =  ((PackingNoteLine) po).getProduct() != null ? ((PackingNoteLine) po).getProduct().getID() : -1;
			// A line whose product is no longer in the refreshed list gets it added as an extra
			// entry, so existing lines still show their product.
			if (cmbProduct.getSelectedItem() == null) {
				cmbProduct.refreshExtraObject(((PackingNoteLine) po)
						.getProduct());
				cmbProduct.setSelectedItem(((PackingNoteLine) po).getProduct());
			}

		}
		// Clears size and finishing method before their lists may be reloaded for the line's
		// product.
		cmbSize.setSelectedItem(0);
		cmbFinishingMethod.setSelectedItem(0);

		// Sizes and finishing methods are only loaded when both the product and a customer are
		// known; the finishing methods are looked up by product alone in search mode and by
		// customer and product in combo mode.
		if (((PackingNoteLine) po).getProduct() != null
				&& customerID != -1) {
			refreshSize(((PackingNoteLine) po).getProduct().getID());
			if (allowAllProducts == 1 || allowAllProducts == 3) {
				cmbFinishingMethod.refresh(((PackingNoteLine) po).getProduct()
						.getID(), false);
			} else {
				cmbFinishingMethod.refresh(customerID, ((PackingNoteLine) po).getProduct()
	    		        .getID(), false);
			}
			cmbSize.setSelectedItem(((PackingNoteLine) po)
					.getSizeDefinition());
			cmbFinishingMethod.setSelectedItem(((PackingNoteLine) po)
					.getFinishingMethod());
		} else {
			cmbSize.setSelectedItem(0);
			cmbFinishingMethod.setSelectedItem(0);
		}

		txtQuantity.setPositive(!negativeValues);
		// The quantity field holds only the non-COG part, e.g. delivered 10 with 4 COG shows 6,
		// and oldQty keeps that same 6 for validateObject.
		txtQuantity.setValue(((PackingNoteLine) po).getDeliveredAmount()
				- ((PackingNoteLine) po).getDeliveredCogQty());
		if (txtQuantity.hasFocus())
			txtQuantity.selectAll();
		oldQty = ((PackingNoteLine) po).getDeliveredAmount()
				- ((PackingNoteLine) po).getDeliveredCogQty();

		// The free-of-charge reason row appears only when the workstation allows it and the note
		// carries a reason, and it is then mandatory.
		lblFreeOfChargeReason.setVisible(allowFreeOfCharge
				&& pn.getFreeOfChargeReason() != null);
		cmbFreeOfChargeReason.setVisible(lblFreeOfChargeReason.isVisible());
		cmbFreeOfChargeReason.setNotNull(cmbFreeOfChargeReason.isVisible());
		cmbFreeOfChargeReason.removeAllItems();
		cmbFreeOfChargeReason.setSelectedItem(((PackingNoteLine) po)
				.getFreeOfChargeReason());
		
		// In mode 1 the reason defaults to the note's reason, and the ordered quantity is editable
		// unless the note's origin is 11 or 12.
		if (getMode() == 1) {
			cmbFreeOfChargeReason.setSelectedItem(pn.getFreeOfChargeReason());
			if (txtOrderedQty != null) {
	    		txtOrderedQty.setEnabled(pn.getOrigin() != 11 && pn.getOrigin() != 12 ? true : false);
	    	}
		}
		
		// In mode 2 the reason list is filtered for the product, and product, size and finishing
		// method are locked when the unique item service module is present and the product has a
		// unique item service.
		if (getMode() == 2) {
			Product product = getSelectedProduct();
			if (product != null) {
				refreshFreeOfChargeReason(product);
				cmbFreeOfChargeReason.setSelectedItem(((PackingNoteLine) po)
						.getFreeOfChargeReason());
				txtQuantity.setEnabled(shouldTxtQtyBeEnabled(product));
				boolean enableProductSizeFMControls = (hasUniqueItemServiceModule && product != null && product.getUniqueItemService() != null) ? false
						: true;
				if (cmbProduct != null) {
					cmbProduct.setEnabled(enableProductSizeFMControls);
				}
				if (srfProduct != null) {
					srfProduct.setEnabled(enableProductSizeFMControls);
				}
				cmbSize.setEnabled(enableProductSizeFMControls);
				cmbFinishingMethod.setEnabled(enableProductSizeFMControls);
			}
			if (txtOrderedQty != null) {
				// The ordered quantity stays editable with the editable setting, or for
				// merchandise type 3 products that record passive stock.
				txtOrderedQty.setEnabled(settingOrderedQtyEditable
					|| (product.getTypeOfMerchandise() == 3 && product
						.isRecordPassiveStock())
					);
			}
		}

		// The ordered quantity row is shown and required when picking from stock is forced, or
		// when it is editable and the line was opened from the delivery note grid; it shows
		// standard plus variation, e.g. 20 + 5 = 25, and the frame is repacked to fit the row.
		if (ssForcePickingFromStock == 1
				|| (settingOrderedQtyEditable
						&& getParentPresObj() instanceof JDeliveryNote && ((JDeliveryNote) getParentPresObj())
						.isCalledFromGrid())) {
			if (lblOrderedQty != null) {
				lblOrderedQty.setVisible(true);
			}
			if (txtOrderedQty != null) {
				txtOrderedQty.setVisible(true);
				txtOrderedQty.setNotNull(true);
				txtOrderedQty.setValue(((PackingNoteLine) po)
						.getStandardAmount()
						+ ((PackingNoteLine) po).getVariationAmount());
			}
			((JFrame) getParentDataEntryForm()).pack();
    	}else if (settingOrderedQtyEditable) {
    		if (lblOrderedQty != null) {
				lblOrderedQty.setVisible(false);
			}
			if (txtOrderedQty != null) {
				txtOrderedQty.setVisible(false);
				txtOrderedQty.setNotNull(false);
			}
    	}

		txtDeliveredCog.setValue(((PackingNoteLine) po).getDeliveredCogQty());

		// With price info on, a missing or non-positive price blanks both price and amount instead
		// of showing zero.
		if (isDvShowPriceInfo && (((PackingNoteLine)po).getPrice() == null || ((PackingNoteLine)po).getPrice() <= 0)) {
			txtPrice.setText("");
			txtAmount.setText("");
		}
		if (isDvShowPriceInfo && (((PackingNoteLine)po).getPriceCOG() == null || ((PackingNoteLine)po).getPriceCOG() <= 0)) {
			txtPriceCOG.setText("");
			txtAmountCOG.setText("");
		}
		if (isDvShowPriceInfo && (((PackingNoteLine)po).getPrice() != null && ((PackingNoteLine)po).getPrice() > 0)) {
			txtPrice.setValue(((PackingNoteLine)po).getPrice());
		}
		if (isDvShowPriceInfo && (((PackingNoteLine)po).getPriceCOG() != null && ((PackingNoteLine)po).getPriceCOG() > 0)) {
			txtPriceCOG.setValue(((PackingNoteLine)po).getPriceCOG());
		}
		// Amounts are recomputed from the shown prices; showAmount does nothing when price info is
		// off.
		if (isDvShowPriceInfo || getMode() != 1) {
			if ((((PackingNoteLine)po).getPrice() != null && ((PackingNoteLine)po).getPrice() > 0))
				showAmount(false);
			if ((((PackingNoteLine)po).getPriceCOG() != null && ((PackingNoteLine)po).getPriceCOG() > 0))
				showAmount(true);
		}
		
		// The customer product entry is refreshed for origin 1 notes, in mode 1 and in modify
		// mode, which also updates the COG row visibility.
		if (pn.getOrigin() == 1 || getMode() == 1 || isModifyMode()) {
			calculatePlpc();
		}
		
		// Quantities on customer packing notes of origin 16, or on linked notes, cannot be edited
		// in mode 2; the focus listener in jbInit enforces the same.
		if (getMode() == 2 && hasCustomerPackingNote && (pn.getOrigin()
				== 16 || pn.isLinkedNote())) {
			txtQuantity.setEnabled(false);	
		}
		
		// Runs last so its enable rules for scanned bundles override those set above.
		setControlsEnabledForScannedBundles((PackingNoteLine)po);
	}
	
	/**
	 * For notes of origin 0, mode 2 allows changes only when the pool setting permits it or no
	 * bundles were scanned; controls that are already disabled stay disabled, except the quantity
	 * field, which is set directly.
	 */
	private void setControlsEnabledForScannedBundles(PackingNoteLine pnl) {
		
		if (getMode() == 2 && pn.getOrigin() == 0)	{
			boolean canChangeScannedBundle = isALLOWCHANGEOUTSCANPOOLQTY || pnl.getScannedBundles() == 0;
			txtQuantity.setEnabled(canChangeScannedBundle);
			if (txtOrderedQty != null && txtOrderedQty.isEnabled()) {
				txtOrderedQty.setEnabled(canChangeScannedBundle);
			}
			if (cmbProduct != null && cmbProduct.isEnabled()) {
				cmbProduct.setEnabled(canChangeScannedBundle);
			}
			if (srfProduct != null && srfProduct.isEnabled()) {
				srfProduct.setEnabled(canChangeScannedBundle);
			}
			cmbSize.setEnabled(cmbSize.isEnabled() && canChangeScannedBundle);
			cmbFinishingMethod.setEnabled(cmbFinishingMethod.isEnabled() && canChangeScannedBundle);
		} 
		// Mode 1 on origin 0 notes reopens product, size and finishing method for editing.
		if (getMode() == 1 && pn.getOrigin() == 0)	{
			if (cmbProduct != null) {
				cmbProduct.setEnabled(true);
			}
			if (srfProduct != null) {
				srfProduct.setEnabled(true);
			}
			cmbSize.setEnabled(true);
			cmbFinishingMethod.setEnabled(true);
		}

	}

	/**
	 * Quantity is locked for unique item service type 1 products when the module is present;
	 * otherwise it is editable unless the pack type is 2 or the product is a disposable issued
	 * from stock.
	 */
	private boolean shouldTxtQtyBeEnabled(Product product) {
		return hasUniqueItemServiceModule && product.getUniqueItemService() != null && product.getUniqueItemService().getType() == 1 ? false
				: product.getPackType() != 2 && !PLPCUtils.isDisposableIssuedFromStock(product, ssForcePickingFromStock);
	}

	protected void mapScreenToObject(PersistentObject po) {
		// No parent note means the screen was never mapped, so the object is left as it is.
		if (pn == null)
			return;

		((PackingNoteLine) po).setPackingNote(pn);
		((PackingNoteLine) po).setProduct(getSelectedProduct());
		
		((PackingNoteLine) po).setSizeDefinition((SizeDefinition) cmbSize
				.getSelectedItem());
		((PackingNoteLine) po)
				.setFinishingMethod((FinishingMethod) cmbFinishingMethod
						.getSelectedItem());
		// Only new lines get origin 1; modified lines keep their stored origin.
		if (!isModifyMode()) {
			((PackingNoteLine) po).setOrigin(1);
		}
		// A failed packing sequence lookup leaves the line's previous sequence in place.
		if (((PackingNoteLine) po).getProduct() != null) {
			try {
				((PackingNoteLine) po).setPackingSequence(ProxyAppServer
						.getInstance().getProductMgr(getDialogInfo())
						.getPackingSequence(
								((PackingNoteLine) po).getProduct().getID()));
			} catch (Exception e) {
				// do nothing
			}
		}

		// The reason is only written when its combo is visible, so a hidden combo cannot clear a
		// stored reason.
		if (cmbFreeOfChargeReason.isVisible())
			((PackingNoteLine) po)
					.setFreeOfChargeReason((ReasonCode) cmbFreeOfChargeReason
							.getSelectedItem());


		// Same condition as the display: variation is ordered minus standard, e.g. ordered 25 with
		// standard 20 gives variation 5 and 25 to be delivered.
		if (ssForcePickingFromStock == 1
				|| (settingOrderedQtyEditable
						&& getParentPresObj() instanceof JDeliveryNote && ((JDeliveryNote) getParentPresObj())
						.isCalledFromGrid())) {
			((PackingNoteLine) po).setVariationAmount((int) txtOrderedQty.getValue()
					- ((PackingNoteLine) po).getStandardAmount());
			((PackingNoteLine) po).setToBeDeliveredAmount(((PackingNoteLine) po)
					.getStandardAmount()
					+ ((PackingNoteLine) po).getVariationAmount());
		}
		// The COG field is only read back for distinct log/COG pricing.
		if (PLPCUtils.isChargeWashesLogCogDistinctPrice(plpc))
			((PackingNoteLine) po).setDeliveredCogQty((int) txtDeliveredCog.getValue());
		((PackingNoteLine) po).setPnlIdForPACK(existsLogPrice ? 1 : 0);
		// Log and COG split: delivered becomes quantity plus COG (6 + 4 = 10) unless the entry is
		// COG-only or distinct-priced without a log price; an already saved line (ID not -1)
		// always splits. Otherwise the whole quantity counts as delivered and COG, e.g. 6 gives
		// delivered 6 and COG 6.
		if (!PLPCUtils.isChargeWashesCogOnly(plpc) && (!PLPCUtils.isChargeWashesLogCogDistinctPrice(plpc) || existsLogPrice) || ((PackingNoteLine) po).getID() != -1) {
			((PackingNoteLine) po).setDeliveredAmount((int) txtQuantity.getValue() + ((PackingNoteLine) po).getDeliveredCogQty());
			if (PLPCUtils.isChargeWashesCogOnly(plpc)) 
				txtQuantity.setValue(0);
		} else {
			((PackingNoteLine) po).setDeliveredAmount((int) txtQuantity.getValue());
			((PackingNoteLine) po).setDeliveredCogQty((int) txtQuantity.getValue());
		}

		((PackingNoteLine) po).setProductListPerCustomer(plpc);
		
		// Saved lines get price, COG price and customer product entry reloaded from the server,
		// which replaces the entry set just above.
		showPriceInfo((PackingNoteLine)po);
		
		// The stock location comes from the customer product entry; a failed lookup clears it.
		if (plpc != null && plpc.getID() >0) {
			try {
				((PackingNoteLine) po).setLocation(ProxyAppServer
						.getInstance()
						.getDeliveryMgr(getDialogInfo())
						.getLocationFromSDLForPLPC(plpc.getID()));
			} catch (Exception ex) {
				((PackingNoteLine) po).setLocation(null);
			}
		}
	}

	/**
	 * Only saved lines (ID above 0) with price info on are read; errors are reported and the line
	 * keeps its values.
	 */
	private void showPriceInfo(PackingNoteLine po) {
		if (isDvShowPriceInfo && po.getID() > 0) {
			try {
				PackingNoteLine additionalInfoPNL = ProxyAppServer.getInstance().getDeliveryMgr(getDialogInfo()).loadAdditionalInfoPackingNoteLine(po.getID());
				if (additionalInfoPNL != null) {
					po.setPrice(additionalInfoPNL.getPrice());
					po.setPriceCOG(additionalInfoPNL.getPriceCOG());
					po.setProductListPerCustomer(additionalInfoPNL.getProductListPerCustomer());
				}
			} catch (Exception e) {
				ExceptionHandler.handle(e);
			}
		}
	}

	/**
	 * Returns the value of whichever product control jbInit created for this allowAllProducts
	 * mode; the other control is null.
	 */
	private Product getSelectedProduct() {
		if (allowAllProducts == 1 || allowAllProducts == 3) {
			return srfProduct.getSelectedProduct();
		} else {
			return (Product) cmbProduct.getSelectedItem();
		}
	}

	/**
	 * Loads the line fresh from the server and compares it with the table row being edited. When
	 * the timestamps match, the stored record has not changed since the row was read, so
	 * quantities that differ in the row are grid edits not yet saved and are kept.
	 */
	public PersistentObject load(long oID) throws Exception {
		PackingNoteLine pnl = (PackingNoteLine) ProxyAppServer.getInstance()
				.getDeliveryMgr(getDialogInfo()).genericLoad(oID,
						PackingNoteLine.class);
		PackingNoteLine tableObject = (PackingNoteLine) ((JDataEntryDialog) getParentDataEntryForm())
				.getTableModel()
				.getObjectAt(
						((JDataEntryDialog) getParentDataEntryForm())
								.getCurrentRowInModel());

		if (pnl.getTimestamp().equals(tableObject.getTimestamp())
				&& pnl.getDeliveredAmount() != tableObject.getDeliveredAmount()) {
			pnl.setDeliveredAmount(tableObject.getDeliveredAmount());
		}
		// Ordered quantity edits from the grid are only carried over when ordered quantity is
		// editable; to be delivered is recomputed as standard plus variation.
		if ((settingOrderedQtyEditable) && pnl.getTimestamp().equals(tableObject.getTimestamp())
				&& (pnl.getStandardAmount() + pnl.getVariationAmount()) != (tableObject.getStandardAmount() + tableObject.getVariationAmount())) {
			pnl.setVariationAmount(tableObject.getVariationAmount());
			pnl.setToBeDeliveredAmount(pnl.getStandardAmount() + pnl.getVariationAmount());
		}
		if (pnl.getTimestamp().equals(tableObject.getTimestamp())
				&& pnl.getDeliveredCogQty() != tableObject.getDeliveredCogQty()) {
			pnl.setDeliveredCogQty(tableObject.getDeliveredCogQty());
		}
		
		// Price info is loaded for saved lines; failures are reported and the line keeps its
		// loaded prices.
		if (isDvShowPriceInfo && pnl.getID() > 0) {
			try {
				PackingNoteLine additionalInfoPNL = ProxyAppServer.getInstance().getDeliveryMgr(getDialogInfo()).loadAdditionalInfoPackingNoteLine(pnl.getID());
				pnl.setPrice(additionalInfoPNL.getPrice());
				pnl.setPriceCOG(additionalInfoPNL.getPriceCOG());
				pnl.setProductListPerCustomer(additionalInfoPNL.getProductListPerCustomer());
			} catch (Exception e) {
				ExceptionHandler.handle(e);
			}
		}
		// The RQA data comes from the table row; getCirculatingInventoryBasedOnRQA prefers it to a
		// server lookup.
		pnl.setDtoRQA(tableObject.getDtoRQA());
		return pnl;
	}

	/**
	 * Before updating, COG-only or distinct-priced entries without a log price book the whole
	 * delivered amount as COG and show 0 in the quantity field; log-only or same-price entries set
	 * COG to 0. The invoice business unit of the note is then checked.
	 */
	public void store() throws Exception {
		PackingNoteLine pnl = (PackingNoteLine) getCurrentObject();
		if (PLPCUtils.isChargeWashesCogOnly(plpc) || (PLPCUtils.isChargeWashesLogCogDistinctPrice(plpc) && !existsLogPrice)) {
			pnl.setDeliveredCogQty((int) pnl.getDeliveredAmount());
			txtDeliveredCog.setValue(pnl.getDeliveredAmount());
			txtQuantity.setValue(pnl.getDeliveredAmount()
					- pnl.getDeliveredCogQty());
		} else if (PLPCUtils.isChargeWashesForLog(plpc)
				|| PLPCUtils.isChargeWashesLogCogSamePrice(plpc)) {
			pnl.setDeliveredCogQty(0);
			txtDeliveredCog.setValue(0);
		}
		ProxyAppServer.getInstance().getDeliveryMgr(getDialogInfo())
				.updatePackingNoteLine(pnl);
		updateInvBu(pnl);
	}

	/**
	 * Applies the same COG normalisation as store, then stores the server-assigned ID on the line
	 * before the invoice business unit check, which compares line IDs.
	 */
	public void create() throws Exception {
		PackingNoteLine pnl = (PackingNoteLine) getCurrentObject();
		if (PLPCUtils.isChargeWashesCogOnly(plpc) || (PLPCUtils.isChargeWashesLogCogDistinctPrice(plpc) && !existsLogPrice)) {
			pnl.setDeliveredCogQty((int) pnl.getDeliveredAmount());
			txtDeliveredCog.setValue(pnl.getDeliveredAmount());
			txtQuantity.setValue(0);
		} else if (PLPCUtils.isChargeWashesLogOnly(plpc)
				|| PLPCUtils.isChargeWashesLogCogSamePrice(plpc)) {
			pnl.setDeliveredCogQty(0);
			txtDeliveredCog.setValue(0);
		}
		pnl.setID(ProxyAppServer.getInstance().getDeliveryMgr(getDialogInfo())
				.addPackingNoteLine(pnl));
		updateInvBu(pnl);
	}

	/**
	 * Deletes the current line through the delivery manager.
	 */
	public void remove() throws Exception {
		ProxyAppServer.getInstance().getDeliveryMgr(getDialogInfo())
				.deletePackingNoteLine(getCurrentObject());
	}

	/**
	 * Sets the customer used by product, size and finishing method lookups; price and amount
	 * fields take their decimals from the customer's currency.
	 */
	public void setCustomer(Customer cust) {
		if (cust != null) {
			txtCustomer.setText(Long.toString(cust.getNumber()), cust.getName());
			customerID = cust.getID();
			try {
				// A failed currency lookup is ignored, and the decimals are then left as they
				// were.
				currency = ProxyAppServer.getInstance().getCustomerMgr(getDialogInfo()).getCustomerCurrency(customerID);
			} catch (Exception e) {
				//do nothing
			}
			if (currency != null && isDvShowPriceInfo) {
			    txtPrice.setFractionDigits(currency.getDecimals());
			    txtAmount.setFractionDigits(currency.getInvoiceAmountDecimals());
			    txtPriceCOG.setFractionDigits(currency.getDecimals());
			    txtAmountCOG.setFractionDigits(currency.getInvoiceAmountDecimals());
			}
		} else {
			// No customer resets the ID to -1 so product changes clear the size and finishing
			// method lists.
			txtCustomer.setText("");
			customerID = -1;
		}
	}

	public void setDepartment(Department dep) {
		if (dep != null) {
			txtDepartment.setText(String.valueOf(dep.getNumber()), dep
					.getDescription());
		} else
			txtDepartment.setText("");
	}

	public void setNegativeValues(boolean negativeValues) {
		this.negativeValues = negativeValues;
	}

	/**
	 * Builds the form row by row, with panelLine counting the rows; settings read here decide
	 * which optional controls exist, so later code null-checks txtOrderedQty, srfProduct and
	 * cmbProduct.
	 */
	protected void jbInit() {

		res = ABSResourceBundle.getBundle("DeliveryNote_Res");

		allowAllProducts = ABSSettings.getWorkstationSettings()
				.getDelNoteAllowAddProducts();

		hasInternalCalcAndOverallUniqueID = false;
		// A failed module or database setting lookup is reported and leaves the flag false.
		try {
			hasInternalCalcAndOverallUniqueID = ProxyAppServer.getInstance()
					.hasModule(ABSModules.INTERNALCALC)
					&& ProxyAppServer.getInstance().getDatabaseSettingsCache(getDialogInfo()).isDatabaseSettingsOverAllUniqueGarmentID();
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		
		hasUniqueItemServiceModule = false;
		try {
			hasUniqueItemServiceModule = ProxyAppServer.getInstance()
					.hasModule(ABSModules.UNIQUEITEMSERVICE);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}

		ABSGridBagPanel gridBagPanel = new ABSGridBagPanel(getDialogInfo());
		int panelLine = 1;

		JLabel lblCustomer = new JLabel();
		lblCustomer.setText(res.getString("lblCustomer_Text"));
		gridBagPanel.addComponent(lblCustomer, panelLine, 1);
		txtCustomer = new JABSRedisplayField();
		txtCustomer.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		lblCustomer.setLabelFor(txtCustomer);
		gridBagPanel.addFilledComponent(txtCustomer, panelLine++, 2, 4, 1, 2);

		JLabel lblDepartment = new JLabel();
		lblDepartment.setText(res.getString("lblDepartment_Text"));
		gridBagPanel.addComponent(lblDepartment, panelLine, 1);
		txtDepartment = new JABSRedisplayField();
		txtDepartment.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		lblDepartment.setLabelFor(txtDepartment);
		gridBagPanel.addFilledComponent(txtDepartment, panelLine++, 2, 4, 1, 2);

		JLabel lblDistributionPoint = new JLabel();
		lblDistributionPoint.setText(res
				.getString("lblDistributionPoint_Text"));
		gridBagPanel.addComponent(lblDistributionPoint, panelLine, 1);
		txtDistributionPoint = new JABSRedisplayField();
		txtDistributionPoint.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		lblDistributionPoint.setLabelFor(txtDistributionPoint);
		gridBagPanel.addFilledComponent(txtDistributionPoint, panelLine++, 2,
				4, 1, 2);

		JLabel lblProduct = new JLabel();
		lblProduct.setText(res.getString("lblProduct_Text"));
		gridBagPanel.addComponent(lblProduct, panelLine, 1);
		// Modes 1 and 3 use an uppercase search field limited to active products; other modes use
		// a combo box; both forward selection to actionPerformed.
		if (allowAllProducts == 1 || allowAllProducts == 3) {
			srfProduct = new JABSProductSearchField(getDialogInfo());
			srfProduct.setDisplayOneColumn(false);
			srfProduct.setFilterForActive(true);
			srfProduct.setFilterForMultiPlantSetting();
			srfProduct.setNoOfChars(40);
			srfProduct.setNotNull(true);
			srfProduct.setType('B');
			srfProduct.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
			srfProduct.setUppercase(true);
			srfProduct.addActionListener(this);
			srfProduct.getAccessibleContext().setAccessibleName(
					res.getString("lblProduct_Text"));
			lblProduct.setLabelFor(srfProduct);
			gridBagPanel.addFilledComponent(srfProduct, panelLine++, 2, 4, 1,
					2);
		} else {
			cmbProduct = ProductComboBox.createComboBox(getDialogInfo());
			cmbProduct.setNotNull(true);
			cmbProduct.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
			cmbProduct.addActionListener(this);
			cmbProduct.getAccessibleContext().setAccessibleName(
					res.getString("lblProduct_Text"));
			lblProduct.setLabelFor(cmbProduct);
			gridBagPanel.addFilledComponent(cmbProduct, panelLine++, 2, 4, 1,
					2);
		}

		JLabel lblSize = new JLabel();
		lblSize.setText(res.getString("lblSize_Text"));
		gridBagPanel.addComponent(lblSize, panelLine, 1);
		cmbSize = SizeDefinitionComboBox.createComboBox(getDialogInfo());
		cmbSize.setNotNull(true);
		cmbSize.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		cmbSize.getAccessibleContext().setAccessibleName(
				res.getString("lblSize_Text"));
		// Size changes go to actionPerformed, which reloads finishing methods for the size in
		// combo mode.
		cmbSize.setOptimiseCombo(false);
		cmbSize.addActionListener(this);
		lblSize.setLabelFor(cmbSize);
		gridBagPanel.addFilledComponent(cmbSize, panelLine++, 2, 4, 1, 2);

		JLabel lblFinishingMethod = new JLabel();
		lblFinishingMethod.setText(res.getString("lblFinishingMethod_Text"));
		gridBagPanel.addComponent(lblFinishingMethod, panelLine, 1);
		cmbFinishingMethod = FinishingMethodComboBox
				.createComboBox(getDialogInfo());
		cmbFinishingMethod.setNotNull(true);
		cmbFinishingMethod.setOptimiseCombo(true);
		cmbFinishingMethod.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		cmbFinishingMethod.getAccessibleContext().setAccessibleName(
				res.getString("lblFinishingMethod_Text"));
		cmbFinishingMethod.addActionListener(this);
		gridBagPanel.addFilledComponent(cmbFinishingMethod, panelLine++, 2, 4,
				1, 2);

		// The reason row is always created; mapObjectToScreen decides its visibility and whether
		// it is required.
		lblFreeOfChargeReason = new JLabel();
		lblFreeOfChargeReason.setText(res
				.getString("FreeOfChargeReason"));
		cmbFreeOfChargeReason = ReasonCodeComboBox.createComboBox(
				getDialogInfo(), true, "DeliveryNote");
		cmbFreeOfChargeReason.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		lblFreeOfChargeReason.setLabelFor(cmbFreeOfChargeReason);
		gridBagPanel.addComponent(lblFreeOfChargeReason, panelLine, 1);
		gridBagPanel.addComponent(cmbFreeOfChargeReason, panelLine++, 2, 2, 1);
		
		// Price info adds a header row and price and amount columns next to the quantity and COG
		// rows.
		isDvShowPriceInfo = ProxyAppServer.getInstance().getBooleanSettingValue("DVSHOWPRICEINFO");
		if (isDvShowPriceInfo) {
			JLabel lblPrice = new JLabel(res.getString("lblPrice"));
			JLabel lblAmount = new JLabel(res.getString("lblAmount"));
			gridBagPanel.addComponent(lblPrice, panelLine, 3);
			gridBagPanel.addComponent(lblAmount, panelLine++, 4);
		}
		
		JLabel lblQuantity = new JLabel();
		lblQuantity.setText(res.getString("lblQuantity_Text"));
		gridBagPanel.addComponent(lblQuantity, panelLine, 1);
		txtQuantity = new JABSNumberTextField();
		txtQuantity.setNotNull(true);
		txtQuantity.setNoOfChars(7);
		txtQuantity.getAccessibleContext().setAccessibleName(
				res.getString("lblQuantity_Text"));
		lblQuantity.setLabelFor(txtQuantity);
		txtQuantity.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
		// Enter in the quantity field recomputes the amount and, for disposables issued from
		// stock, only warns when ordered is below delivered; validateObject rejects that case.
		txtQuantity
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						showAmount(false);
						Product product;
						if (allowAllProducts == 1 || allowAllProducts == 3) {
							product = srfProduct
									.getSelectedProduct();
						} else {
							product = (Product) cmbProduct
									.getSelectedItem();
						}
						if (PLPCUtils.isDisposableIssuedFromStock(product, ssForcePickingFromStock)) {
							if (txtOrderedQty.getValue() < txtQuantity.getValue())
								JOptionPane.showMessageDialog(
										JDeliveryNoteLines.this, res
										.getString("msgOrderDeliv"),
										res.getString("msgError"),
										JOptionPane.ERROR_MESSAGE);
						}
					}
				});
		// Losing focus recomputes the amount; gaining focus disables the field again for customer
		// packing notes of origin 16 or linked notes in mode 2.
		txtQuantity.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				showAmount(false);
				super.focusLost(e);
			}
			@Override
			public void focusGained(FocusEvent e) {
				if (getMode() ==  2 && hasCustomerPackingNote 
						&& pn != null && (pn.getOrigin() == 16 || pn.isLinkedNote())) {
					txtQuantity.setEnabled(false);	
				}
			}
		});
		gridBagPanel.addComponent(txtQuantity, panelLine, 2);
		if (isDvShowPriceInfo) {
			txtPrice = new JABSRealRedisplayField(8, 4);
			txtPrice.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
			txtPrice.setEditable(false);
			txtAmount = new JABSRealRedisplayField(12, 4);
			txtAmount.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
			txtAmount.setEditable(false);
			gridBagPanel.addComponent(txtPrice, panelLine, 3);
			gridBagPanel.addComponent(txtAmount, panelLine, 4);
		}
		panelLine++;

		// Ordered quantity controls exist only when the quantity is editable or picking from stock
		// is forced.
		settingOrderedQtyEditable = ProxyAppServer.getInstance()
				.getBooleanSettingValue(
						"ORDEREDQTYEDITABLE");
		ssForcePickingFromStock = ProxyAppServer.getInstance()
				.getIntegerSettingValue(
						"FORCEPICKINGFROMSTOCK");
		if (settingOrderedQtyEditable || ssForcePickingFromStock == 1) {
			lblOrderedQty = new JLabel();
			lblOrderedQty.setText(res.getString("lblOrdered"));
			txtOrderedQty = new JABSNumberTextField();
			txtOrderedQty.setPositive(true);
			txtOrderedQty.setNoOfChars(5);
			txtOrderedQty.setNotNull(true);
			txtOrderedQty.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
			txtOrderedQty.getAccessibleContext().setAccessibleName(
					res.getString("lblOrdered"));
			// Enter in the ordered field runs the same ordered-below-delivered warning as the
			// quantity field.
			txtOrderedQty
					.addActionListener(new java.awt.event.ActionListener() {
						public void actionPerformed(ActionEvent e) {
							Product product;
							if (allowAllProducts == 1 || allowAllProducts == 3) {
								product = srfProduct
										.getSelectedProduct();
							} else {
								product = (Product) cmbProduct
										.getSelectedItem();
							}
							if (PLPCUtils.isDisposableIssuedFromStock(product, ssForcePickingFromStock)) {
								if (txtOrderedQty.getValue() < txtQuantity
										.getValue())
									JOptionPane.showMessageDialog(
											JDeliveryNoteLines.this, res
													.getString("msgOrderDeliv"),
											res.getString("msgError"),
											JOptionPane.ERROR_MESSAGE);
							}
						}
					});
			lblOrderedQty.setLabelFor(txtOrderedQty);
			gridBagPanel.addComponent(lblOrderedQty, panelLine, 1);
			gridBagPanel.addComponent(txtOrderedQty, panelLine++, 2);
		}

		// The COG row is always created; setCOGFieldsVisible shows it only for COG-charged
		// entries.
		lblDeliveredCog = new JLabel();
		lblDeliveredCog.setText(res.getString("lblDeliveredCog"));
		txtDeliveredCog = new JABSNumberTextField();
		txtDeliveredCog.setPositive(true);
		txtDeliveredCog.setNoOfChars(4);
		txtDeliveredCog.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
		// Enter or leaving the COG field recomputes the COG amount.
		txtDeliveredCog
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						showAmount(true);
					}
				});
		txtDeliveredCog
				.addFocusListener(new FocusAdapter() {
					@Override
					public void focusLost(FocusEvent e) {
						showAmount(true);
						super.focusLost(e);
					}
				});
		gridBagPanel.addComponent(lblDeliveredCog, panelLine, 1);
		gridBagPanel.addComponent(txtDeliveredCog, panelLine, 2);
		
		if (isDvShowPriceInfo) {
			txtPriceCOG = new JABSRealRedisplayField(8, 4);
			txtPriceCOG.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
			txtPriceCOG.setEditable(false);
			txtAmountCOG = new JABSRealRedisplayField(12, 4);
			txtAmountCOG.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
			txtAmountCOG.setEditable(false);
			gridBagPanel.addComponent(txtPriceCOG, panelLine, 3);
			gridBagPanel.addComponent(txtAmountCOG, panelLine, 4);
		}

		this.setLayout(new BorderLayout());
		this.add(gridBagPanel, BorderLayout.CENTER);
	}

	/**
	 * Handles product, size and finishing method selection. The size popup is closed while lists
	 * reload and reopened afterwards; the customer product entry is then recalculated, which needs
	 * pn set by mapObjectToScreen.
	 */
	public void actionPerformed(ActionEvent e) {

		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		boolean wasPopupVisible = cmbSize.isPopupVisible();
		if (cmbSize.isPopupVisible())
			cmbSize.hidePopup();
		if (e.getSource() == srfProduct) {
			actionSrfProductChanged();
		} else if (e.getSource() == cmbProduct) {
			actionCmbProductChanged();
		} else if (e.getSource() == cmbSize) {
			actionCmbSizeChanged();
		}
		if (wasPopupVisible)
			cmbSize.showPopup();
		if (pn.getOrigin() == 1 || isAddMode() || isModifyMode()) {
			calculatePlpc();
		}
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

	}

	/**
	 * In search-field mode finishing methods are reloaded on product change instead of per size.
	 */
	private void actionCmbSizeChanged() {

		if (allowAllProducts != 1 && allowAllProducts != 3)
			refreshFinishingMethod();
	}

	/**
	 * No product or no customer empties the dependent lists; reselecting the same product does
	 * nothing, so size and reason selections survive repeated events.
	 */
	private void actionCmbProductChanged() {
		Product product = (Product) cmbProduct.getSelectedItem();

		if (product == null || customerID == -1) {
			refreshSizeAndFinishingMethod();
		} else if (previousProductID != product.getID()) {
			previousProductID = product.getID();
			refreshProductRelatedComponents(product);
		}

	}

	/**
	 * Search-field variant: finishing methods are reloaded by product and the previous choice is
	 * reselected when still offered.
	 */
	private void actionSrfProductChanged() {

		Product product = srfProduct.getSelectedProduct();
		if (product == null || customerID == -1) {
            refreshSizeAndFinishingMethod();
		} else if (previousProductID != product.getID()) {
        	refreshProductRelatedComponents(product);
			FinishingMethod fm = (FinishingMethod) cmbFinishingMethod.getSelectedItem();
            cmbFinishingMethod.refresh(product.getID(), false);
			cmbFinishingMethod.setSelectedItem(fm);
		}
		
	}

	/**
	 * Needs both product and size; finishing methods are filtered by customer, product, size and
	 * delivery date, with the clean check only in mode 2.
	 */
	private void refreshFinishingMethod() {

		Product product = (Product) cmbProduct.getSelectedItem();
		SizeDefinition selectedSize = (SizeDefinition) cmbSize.getSelectedItem();
		if (selectedSize != null && product != null) {
			boolean checkClean = allowAllProducts == 2;
			cmbFinishingMethod.refreshCheckSize(customerID,
					product.getID(), selectedSize.getID(), checkClean, pn.getDeliveryDate());
		}
	}

	private void refreshSizeAndFinishingMethod() {
		cmbSize.refresh(0);
		cmbFinishingMethod.refresh(0);
	}

	/**
	 * Keeps the size chosen before the reload when the new product's list still contains it.
	 */
	private void refreshProductRelatedComponents(Product product) {
        SizeDefinition selectedSize = (SizeDefinition) cmbSize.getSelectedItem();
        refreshSize(product.getID());
		cmbSize.setSelectedItem(selectedSize);
		enableQuantity(product);
		enableOrderedQty(product);
		refreshFreeOfChargeReason(product);
		selectFreeOfChargeReason();
	}

	/**
	 * Prefers the note's reason and falls back to the first entry when the list is not empty.
	 */
	private void selectFreeOfChargeReason() {
		if (pn != null) {
			cmbFreeOfChargeReason.setSelectedItem(pn.getFreeOfChargeReason());
		}
		if (cmbFreeOfChargeReason.getSelectedItem() == null && cmbFreeOfChargeReason.getModel().getSize() > 0)
			cmbFreeOfChargeReason.setSelectedIndex(0);
	}

	private void enableQuantity(Product product) {
		txtQuantity.setVisible(true);
		txtQuantity.setEnabled(shouldTxtQtyBeEnabled(product));
	}

	/**
	 * Only acts when picking from stock is forced, the case in which jbInit created the ordered
	 * field.
	 */
	private void enableOrderedQty(Product product) {
		if (ssForcePickingFromStock == 1) {
			txtOrderedQty.setEnabled(product.getTypeOfMerchandise() == 3
					&& product.isRecordPassiveStock());
		}
	}

	/**
	 * Reasons are limited to inventory trigger 5, and further to garment reasons for merchandise
	 * type 2 or linen reasons for type 1; other types get no extra condition.
	 */
	private void refreshFreeOfChargeReason(Product product) {
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("inventoryTrigger", 1, Integer
				.valueOf(5), 9);
		if (product.getTypeOfMerchandise() == 2) {
			sc.addCondition("garmentReason", 1, "Y", 9);
		} else if (product.getTypeOfMerchandise() == 1) {
			sc.addCondition("linenReason", 1, "Y", 9);
		}
		cmbFreeOfChargeReason.refresh(sc);
	}

	/**
	 * Contract sizes for the customer and product on the delivery date are offered first; when
	 * there are none, the product's sizes are loaded instead.
	 */
	private void refreshSize(long productID) {
		cmbSize.refreshProductContractSizes(customerID, productID, pn.getDeliveryDate());
		if (cmbSize.getItemCount() == 0) {
			cmbSize.refreshWithoutStar(productID);
		}
	}

	/**
	 * Runs the line checks in order and returns false at the first one that fails or that the user
	 * declines, after showing a message.
	 */
	protected boolean validateObject() {
		if (!super.validateObject())
			return false;

		long pnlID = ((PackingNoteLine) getObject()).getID();
		try {
			long productID = getSelectedProduct().getID();
			PackingNote packingNote = (PackingNote) getParentObject();

			boolean existsDS = false;
			boolean existsScanRecordLinked = false;
			int n = 0;
			// The server returns whether delivery schemes exist, whether a scan record is linked,
			// and a kind code; a list of any other size leaves false, false and 0, so no quantity
			// rule applies.
			List result = ProxyAppServer
					.getInstance()
					.getDeliveryMgr(getDialogInfo())
					.validatePNL(
							packingNote.getNoteNumber(),
							packingNote != null ? packingNote.getID() : -1,
							pnlID,
							productID,
							((SizeDefinition) cmbSize.getSelectedItem()).getID(),
							((FinishingMethod) cmbFinishingMethod
									.getSelectedItem()).getID());
			if (result != null && result.size() == 3) {
				existsDS = (Boolean) result.get(0);
				existsScanRecordLinked = (Boolean) result.get(1);
				n = (Integer) result.get(2);
			}			
				
			// Kinds 1 and 3: a changed quantity is refused when linked data exists unless the pool
			// setting allows it, and a decrease (e.g. 6 to 4) is refused outside the startup
			// phase.
			if (n == 1 || n == 3) {
				if (((int) txtQuantity.getValue()) != oldQty) {
					if (existsDS || existsScanRecordLinked) {
						if (!isALLOWCHANGEOUTSCANPOOLQTY) {
							JOptionPane.showMessageDialog(
									JDeliveryNoteLines.this,
									res.getString("msgYou_cannot_change"),
									res.getString("msgError"),
									JOptionPane.ERROR_MESSAGE);
							return false;
						}
					}

					if ((((int) txtQuantity.getValue()) < oldQty)
							&& !isUHFPOOLITEMSTARTUPPHASE) {
						JOptionPane.showMessageDialog(
								JDeliveryNoteLines.this,
								res
										.getString("msgYou_can_only_increase_pool_items"),
								res.getString("msgError"),
								JOptionPane.ERROR_MESSAGE);
						return false;

					}
				}
			} else if ((existsDS || existsScanRecordLinked)
					&& n == 2) {
				if (!isALLOWCHANGEOUTSCANQTY
						&& (((int) txtQuantity.getValue()) < oldQty)) {
					JOptionPane.showMessageDialog(JDeliveryNoteLines.this,
							res.getString("msgYou_can_only_increase"), res
									.getString("msgError"),
							JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
		} catch (Exception e) {
			ExceptionHandler.handleWithDialog(e, res
					.getString("msgError"));
			return false;
		}

		// Lines with delivery schemes cannot change quantity in mode 2, except a single scheme on
		// a line whose quantity was 0.
		boolean hasDelSchemes = ((PackingNoteLine) getObject())
				.getAllDeliverySchemes() != null
				&& !((PackingNoteLine) getObject()).getAllDeliverySchemes()
						.isEmpty();
		hasDelSchemes = hasDelSchemes
				&& !(((PackingNoteLine) getObject()).getAllDeliverySchemes()
						.size() == 1 && oldQty == 0);

		if (hasDelSchemes && ((int) txtQuantity.getValue()) != oldQty 
				&& getMode() == 2) {
			JOptionPane.showMessageDialog(JDeliveryNoteLines.this, res
					.getString("msgNoAllowedChangeDeliveredQuantity"), res
					.getString("msgError"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// With one line per delivery scheme, a line tied to more than one non-see scheme is
		// refused whether or not it changed.
		if (createPnlLinePerDelScheme) {
			List pnlDS = ((PackingNoteLine) getObject()).getAllDeliverySchemesNonSee();
			if (pnlDS != null && pnlDS.size() > 1) {
				JOptionPane.showMessageDialog(getParentFrame(), res
						.getString("msgNoAllowedChangePNL"));
				return false;
			}
		}
		
	
		// The server signals an exceeded on-site limit with an exception whose message is the
		// quantity still allowed, e.g. "3" gives a message that 3 pieces are possible; 0 or less
		// gives the plain message and a non-numeric message the error dialog.
		if (settingCheckOnSiteInvLimit) {
			try {
				long productID = getSelectedProduct().getID();
				PackingNote packingNote = (PackingNote) getParentObject();

				ProxyAppServer
						.getInstance()
						.getDeliveryMgr(getDialogInfo())
						.checkOnSiteInvLimit(
								customerID,
								productID,
								((SizeDefinition) cmbSize.getSelectedItem())
										.getID(),
								((FinishingMethod) cmbFinishingMethod
										.getSelectedItem()).getID(),
								(int) txtQuantity.getValue(),
								ABSDateUtils.fromDateToLong(packingNote
										.getDeliveryDate()));

			} catch (Exception e) {

				int qty;
				try {
					qty = Integer.parseInt(e.getMessage());
				} catch (NumberFormatException nfe) {
					ExceptionHandler.handleWithDialog(e, res
							.getString("msgError"));
					return false;
				}
				if (qty > 0) {
					JOptionPane.showMessageDialog(JDeliveryNoteLines.this, res
							.getString("msgExceedOnSiteInv2")
							+ " "
							+ qty
							+ " " + res.getString("msgPiecesPossible"));
				} else {
					JOptionPane.showMessageDialog(JDeliveryNoteLines.this, res
							.getString("msgExceedOnSiteInv"));
				}
				return false;
			}
		}
		// Same protocol as above, checked against circulating inventory.
		if (settingCheckOnSiteInvLimit3) {
			try {
				long productID = getSelectedProduct().getID();
				PackingNote packingNote = (PackingNote) getParentObject();

				ProxyAppServer
						.getInstance()
						.getDeliveryMgr(getDialogInfo())
						.checkOnSiteInvLimitCircInventory(
								customerID,
								productID,
								((SizeDefinition) cmbSize.getSelectedItem())
										.getID(),
								((FinishingMethod) cmbFinishingMethod
										.getSelectedItem()).getID(),
								(int) txtQuantity.getValue(),
								ABSDateUtils.fromDateToLong(packingNote
										.getDeliveryDate()));

			} catch (Exception e) {

				int qty;
				try {
					qty = Integer.parseInt(e.getMessage());
				} catch (NumberFormatException nfe) {
					ExceptionHandler.handleWithDialog(e, res
							.getString("msgError"));
					return false;
				}
				if (qty > 0) {
					JOptionPane
							.showMessageDialog(JDeliveryNoteLines.this, res
									.getString("msgExceedOnSiteInvCircInv2")
									+ " "
									+ qty
									+ " "
									+ res.getString("msgPiecesPossible"));
				} else {
					JOptionPane.showMessageDialog(JDeliveryNoteLines.this, res
							.getString("msgExceedOnSiteInvCircInv"));
				}
				return false;
			}
		}
		// Status code "10" marks the parent note as changed, even when a later check rejects the
		// line.
		if (((PackingNote) getParentObject()).getStatus() != null &&
			    ((PackingNote) getParentObject()).getStatus().getCode() != null && ((PackingNote) getParentObject()).getStatus().getCode()
			            .equals("10")) {
		    	((JDeliveryNote)getParentPresObj()).setSomethingChanged(true);
		}
		
		// Min/max limits come from the customer product entry when either is positive, else from
		// the product; e.g. min 2, max 10 and quantity 12 asks for confirmation, and No rejects.
		if (plpc != null && settingMinMaxQtyToDeliver == 1) {
				Product prod = getSelectedProduct();
				if ((plpc.getMinQtyToDeliver() > 0 || plpc.getMaxQtyToDeliver() > 0) && (((int) txtQuantity.getValue()) < plpc.getMinQtyToDeliver()
						|| ((int) txtQuantity.getValue()) > plpc.getMaxQtyToDeliver())) {
					if (JOptionPane.showConfirmDialog(this, res.getString("msgPLPCMinMaxQty"), res.getString("msgWarning"),
							JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
						return false;
					}
				} else if (plpc.getMinQtyToDeliver() <= 0 && plpc.getMaxQtyToDeliver() <= 0 && (prod.getMinQtyToDeliver() > 0 
						|| prod.getMaxQtyToDeliver() > 0) && (((int) txtQuantity.getValue()) < prod.getMinQtyToDeliver()
								|| ((int) txtQuantity.getValue()) > prod.getMaxQtyToDeliver())) {
					if (JOptionPane.showConfirmDialog(this, res.getString("msgProductMinMaxQty"), res.getString("msgWarning"),
							JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
						return false;
					}
				}
				Product product;
				if (allowAllProducts == 1 || allowAllProducts == 3) {
					product = srfProduct
							.getSelectedProduct();
				} else {
					product = (Product) cmbProduct
							.getSelectedItem();
				}
				// Inside this check a disposable issued from stock with ordered below delivered is
				// rejected.
				if (PLPCUtils.isDisposableIssuedFromStock(product, ssForcePickingFromStock)) {
					if (txtOrderedQty.getValue() < txtQuantity.getValue()) {
						JOptionPane.showMessageDialog(this,
							res.getString("msgOrderDeliv"), res.getString("msgError"),
							JOptionPane.ERROR_MESSAGE);
						return false;
					}
				}
		}
		
		BusinessUnit processBusinessUnit = null;
		BusinessUnit invoiceBusinessUnit = null;
		BusinessUnit internalProcessBusinessUnit = null;
		Product product;
		if (allowAllProducts == 1 || allowAllProducts == 3) {
			product = srfProduct.getSelectedProduct();
		} else {
			product = (Product) cmbProduct.getSelectedItem();
		}
		// The server derives the processing unit from the product group and the invoice unit for
		// the customer, plus the internal processing unit with internal calculation; errors are
		// only logged, leaving the units null.
		if (pn.getCustomer().getID() > 0 && product.getID() > 0) {
			try {
				processBusinessUnit = ProxyAppServer
						.getInstance().getProductMgr(getDialogInfo())
						.getProcessingBUByProductGroup(product.getID(),
								pn.getCustomer().getID());
				if (hasInternalCalcAndOverallUniqueID) {
					invoiceBusinessUnit = (BusinessUnit) ProxyAppServer
							.getInstance().getProductMgr(getDialogInfo())
							.getInvoiceBusinessUnitForProduct(
									pn.getCustomer().getID(),
									product.getID(), true, true);
					if (processBusinessUnit.getID() > 0) {
						internalProcessBusinessUnit = (BusinessUnit) ProxyAppServer
								.getInstance()
								.getProductMgr(getDialogInfo())
								.getInternalProcessingBusinessUnitForProduct(
										processBusinessUnit.getID(),
										pn.getCustomer().getID(),
										product.getID());
					}
				} else {
					invoiceBusinessUnit = (BusinessUnit) ProxyAppServer
						.getInstance().getProductMgr(getDialogInfo())
						.getInvoiceBusinessUnitForProduct(
								pn.getCustomer().getID(),
								product.getID(), false, true);
				}
				
			} catch (ServerArchipelException e) {
				ExceptionHandler.handleWithLogOnly(e, "");
			}
		}
		// The note is reloaded so the comparison uses its stored business units.
		PackingNote packingNote = (PackingNote) getParentObject();
		try {
			packingNote = (PackingNote) ProxyAppServer
					.getInstance().getDeliveryMgr(
							getDialogInfo()).genericLoad(
							packingNote.getID(),
							PackingNote.class);
		} catch (ServerArchipelException e) {
			ExceptionHandler.handleWithLogOnly(e, "");
		}
		// A non-empty note needs both processing and invoice units found and equal to the note's;
		// the message lists the note's unit codes.
		if (!packingNote.isEmptyPackingNote()) {
			if (processBusinessUnit == null || invoiceBusinessUnit == null
					|| processBusinessUnit.getID() <= 0
					|| invoiceBusinessUnit.getID() <= 0) {
				if (hasInternalCalcAndOverallUniqueID) {
					JOptionPane
							.showMessageDialog(
									JDeliveryNoteLines.this,
									res
											.getString("msgWrongBusinessUnit1")
											+ " "
											+ packingNote.getProcessBU()
													.getCode()
											+ "  "
											+ res
													.getString("msgWrongBusinessUnit2")
											+ " "
											+ packingNote
													.getInternalProcessingBU()
													.getCode()
											+ " "
											+ res
													.getString("msgWrongBusinessUnit3")
											+ " "
											+ packingNote.getInvoiceBU()
													.getCode()
											+ " "
											+ res
													.getString("msgWrongBusinessUnit4"),
									res.getString("msgError"),
									JOptionPane.ERROR_MESSAGE);
				} else {
					JOptionPane
						.showMessageDialog(
								JDeliveryNoteLines.this,
								res
										.getString("msgWrongBusinessUnit1")
										+ " "
										+ packingNote.getProcessBU()
												.getCode()
										+ "  "
										+ res
												.getString("msgWrongBusinessUnit3")
										+ " "
										+ packingNote.getInvoiceBU()
												.getCode()
										+ " "
										+ res
												.getString("msgWrongBusinessUnit4"),
								res.getString("msgError"),
								JOptionPane.ERROR_MESSAGE);
				}
				return false;
			} else if (hasInternalCalcAndOverallUniqueID 
					&& internalProcessBusinessUnit != null
					&& internalProcessBusinessUnit.getID() > 0) {
				if ((processBusinessUnit.getID() != packingNote.getProcessBU()
				        .getID())
						|| (packingNote.getInternalProcessingBU() != null && internalProcessBusinessUnit
								.getID() != packingNote
								.getInternalProcessingBU().getID())
			            || (packingNote.getInvoiceBU() != null && invoiceBusinessUnit
								.getID() != packingNote.getInvoiceBU().getID())) {
				    JOptionPane.showMessageDialog(
									JDeliveryNoteLines.this,
									res
											.getString("msgWrongBusinessUnit1")
											+ " "
											+ packingNote.getProcessBU()
													.getCode()
											+ "  "
											+ res
													.getString("msgWrongBusinessUnit2")
											+ " "
											+ packingNote
													.getInternalProcessingBU()
													.getCode()
											+ " "
											+ res
													.getString("msgWrongBusinessUnit3")
											+ " "
											+ packingNote.getInvoiceBU()
													.getCode()
											+ " "
											+ res
													.getString("msgWrongBusinessUnit4"),
									res.getString("msgError"),
									JOptionPane.ERROR_MESSAGE);
					return false;
				}
			} else if ((processBusinessUnit.getID() != packingNote.getProcessBU()
		            .getID())
				|| (packingNote.getInvoiceBU() != null && invoiceBusinessUnit
						.getID() != packingNote.getInvoiceBU().getID())) {
			    JOptionPane.showMessageDialog(
	                            JDeliveryNoteLines.this,
	                            res
	                                    .getString("msgWrongBusinessUnit1")
	                                    + " "
	                                    + packingNote.getProcessBU()
	                                            .getCode()
	                                    + "   "
	                                    + res
	                                            .getString("msgWrongBusinessUnit3")
	                                    + " "
	                                    + packingNote.getInvoiceBU()
	                                            .getCode()
	                                    + " "
	                                    + res
	                                            .getString("msgWrongBusinessUnit4"),
	                            res.getString("msgError"),
	                            JOptionPane.ERROR_MESSAGE);
                return false;
            }
		} else {
			if (processBusinessUnit == null || processBusinessUnit.getID() <= 0) {
				if (hasInternalCalcAndOverallUniqueID) {
					JOptionPane
							.showMessageDialog(
									JDeliveryNoteLines.this,
									res
											.getString("msgWrongBusinessUnit1")
											+ " "
											+ packingNote.getProcessBU()
													.getCode()
											+ "  "
											+ res
													.getString("msgWrongBusinessUnit2")
											+ " "
											+ packingNote
													.getInternalProcessingBU()
													.getCode()
											+ " "
											+ res
													.getString("msgWrongBusinessUnit4"),
									res.getString("msgError"),
									JOptionPane.ERROR_MESSAGE);
				} else {
					JOptionPane
					.showMessageDialog(
							JDeliveryNoteLines.this,
							res
									.getString("msgWrongBusinessUnit1")
									+ " "
									+ packingNote.getProcessBU()
											.getCode()
									+ "  "
									+ res
											.getString("msgWrongBusinessUnit4"),
							res.getString("msgError"),
							JOptionPane.ERROR_MESSAGE);
				}
				return false;
			} else if (hasInternalCalcAndOverallUniqueID 
					&& internalProcessBusinessUnit != null
					&& internalProcessBusinessUnit.getID() > 0) {
				if (processBusinessUnit.getID() != packingNote.getProcessBU()
						.getID()
						|| (packingNote.getInternalProcessingBU() != null && internalProcessBusinessUnit
								.getID() != packingNote
								.getInternalProcessingBU().getID())) {
					JOptionPane
							.showMessageDialog(
									JDeliveryNoteLines.this,
									res
											.getString("msgWrongBusinessUnit1")
											+ " "
											+ packingNote.getProcessBU()
													.getCode()
											+ "  "
											+ res
													.getString("msgWrongBusinessUnit2")
											+ " "
											+ packingNote
													.getInternalProcessingBU()
													.getCode()
											+ " "
											+ res
													.getString("msgWrongBusinessUnit4"),
									res.getString("msgError"),
									JOptionPane.ERROR_MESSAGE);
					return false;
				}
			} else if (processBusinessUnit.getID() != packingNote.getProcessBU()
						.getID()) {
					JOptionPane
					.showMessageDialog(
							JDeliveryNoteLines.this,
							res
									.getString("msgWrongBusinessUnit1")
									+ " "
									+ packingNote.getProcessBU()
											.getCode()
									+ "  "
									+ res
											.getString("msgWrongBusinessUnit4"),
							res.getString("msgError"),
							JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		// A warning level of 0 turns the check off; larger quantities ask for confirmation.
		if (settingDelNoteWarningLevel != 0 && 
				txtQuantity.getValue() > settingDelNoteWarningLevel) {
			if (JOptionPane.showConfirmDialog(this, 
					res.getString("msgDelNoteWarningLevel1") + " " + settingDelNoteWarningLevel + ", "
					+ res.getString("msgDelNoteWarningLevel2"), res.getString("msgWarning"),
					JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
				return false;
			}
		}

		// With this module, linen (type 1) lines charged for log are also checked against
		// circulating inventory.
		if (hasKLHCUSTOM && product.getTypeOfMerchandise() == 1 
				&& PLPCUtils.isChargeWashesForLog(plpc)) {
			return validateDeliveredQuantityBasedOnRQA(product);
		}
		return true;
	}

	/**
	 * Inventory of 0 or less skips the check; a larger quantity asks for confirmation.
	 */
	public boolean validateDeliveredQuantityBasedOnRQA(Product product) {
		long circulatingInventory = getCirculatingInventoryBasedOnRQA(product);
		if (circulatingInventory > 0 && (txtQuantity.getValue() > circulatingInventory)) {
			return showRQAExceededWarning();
		}
		return true;
	}

	/**
	 * True only when the user chooses Yes, which has option value 0.
	 */
	public boolean showRQAExceededWarning() {
		return JOptionPane.showConfirmDialog(this, 
				res.getString("msgRQAExceeded"), res.getString("msgWarning"), JOptionPane.YES_NO_OPTION) == 0;
	}

	/**
	 * Without RQA data on the line the rent amount for the distribution point, product, size,
	 * finishing method and delivery date is asked from the server; with it, the RQA number is
	 * used.
	 */
	public long getCirculatingInventoryBasedOnRQA(Product product) {
		if (((PackingNoteLine)getObject()).getDtoRQA() ==  null) {
			try {
				return ProxyAppServer.getInstance().getDeliveryMgr(
						getDialogInfo()).getRentAmountForProduct(
						pn.getDistributionPoint().getID(), product.getID(),
						((SizeDefinition) cmbSize.getSelectedItem()).getID(),
						((FinishingMethod) cmbFinishingMethod.getSelectedItem()).getID(),
						ABSDateUtils.fromDateToLong(pn.getDeliveryDate()));
			} catch (ServerArchipelException e) {
				ExceptionHandler.handle(e);
			}
		}
		return ((PackingNoteLine)getObject()).getDtoRQA().getNumber();
	}

	/**
	 * Reuses the cached entry while customer, product, size, finishing method and the delivery
	 * date within its active range all match; otherwise it is fetched again. It always ends by
	 * updating the COG row.
	 */
	private void calculatePlpc() {
		try {
			Product product = getSelectedProduct();
			SizeDefinition size = (SizeDefinition) cmbSize.getSelectedItem();
			FinishingMethod fm = (FinishingMethod) cmbFinishingMethod
					.getSelectedItem();
			if (product == null || size == null || fm == null) {
				setCOGFieldsVisible();
				return; // wait for all fields to be filled!
			}
			long productID = product.getID();
			long sizeID = size.getID();
			long fmID = fm.getID();
			long pnCustomerID = pn.getCustomer().getID();
			Date date = pn.getDeliveryDate();
			if (plpc == null || plpc.getCustomer().getID() != pnCustomerID
					|| plpc.getProduct().getID() != productID
					|| plpc.getSizeDefinition().getID() != sizeID
					|| plpc.getFinishingMethod().getID() != fmID
					|| (ABSDateUtils.compareSQLDates(plpc.getDateActive(), date) > 0)
					|| (ABSDateUtils.compareSQLDates(plpc.getDateInactive(), date) < 0)) {
				plpc = ProxyAppServer
						.getInstance()
						.getScanMgr(getDialogInfo())
						.getProductListPerCustomer(pnCustomerID, productID, sizeID, fmID,
						ABSDateUtils.fromDateToLong(date));
				
				// In mode 1 the prices are loaded: index 0 is the COG price, index 1 the normal
				// price; non-positive values blank the field.
				if (plpc != null && getMode() == 1) {
					ArrayList prices = ProxyAppServer.getInstance().getDeliveryMgr(getDialogInfo())
						.getPrices(plpc.getID(), productID, sizeID, fmID,
								ABSDateUtils.fromDateToLong(date));
					if (prices != null && isDvShowPriceInfo) {
						if ((Double)prices.get(0) > 0)
							txtPriceCOG.setValue((Double)prices.get(0));
						else
							txtPriceCOG.setText("");
						if ((Double)prices.get(1) > 0)
							txtPrice.setValue((Double)prices.get(1));
						else
							txtPrice.setText("");
					}
				}

			} 
			
		} catch (Exception e) {
			// A failed lookup clears the entry, so the COG row is hidden and quantities are not
			// split.
			plpc= null;
			ExceptionHandler.handle(e);
			
		}
		setCOGFieldsVisible();
	}

	/**
	 * Shows the COG row for distinct-priced or COG-only entries; for distinct pricing it asks the
	 * server whether wash price type 1 exists, and the COG quantity is editable only then.
	 */
	private void setCOGFieldsVisible() {
		if (PLPCUtils.isChargeWashesLogCogDistinctPrice(plpc) ||
				PLPCUtils.isChargeWashesCogOnly(plpc)) {
			lblDeliveredCog.setVisible(true);
			txtDeliveredCog.setVisible(true);
			if (isDvShowPriceInfo) {
				txtPriceCOG.setVisible(true);
				txtAmountCOG.setVisible(true);
			}
			if (PLPCUtils.isChargeWashesLogCogDistinctPrice(plpc)) {
				try {
					existsLogPrice = ProxyAppServer
						.getInstance()
						.getDeliveryMgr(getDialogInfo())
						.isWashPriceType(plpc.getID(),
								1,
								plpc.getProduct().getID(),
								plpc.getSizeDefinition().getID(),
								plpc.getFinishingMethod().getID());
				} catch (Exception e) {
					existsLogPrice = false;
					ExceptionHandler.handle(e);
				}
			}
			txtDeliveredCog.setEnabled(PLPCUtils.isChargeWashesLogCogDistinctPrice(plpc) && existsLogPrice);
		} else {
			lblDeliveredCog.setVisible(false);
			txtDeliveredCog.setVisible(false);
			if (isDvShowPriceInfo) {
				txtPriceCOG.setVisible(false);
				txtAmountCOG.setVisible(false);
			}
		}
	}

	/**
	 * Only without internal calculation: the note's invoice unit follows the line with the lowest
	 * ID. If any other line has a lower ID, e.g. saving 102 when 101 exists, nothing changes; if
	 * the first line's product needs another unit, the note is updated on the server and the
	 * parent form gets the new note without remapping.
	 */
	public void updateInvBu(PackingNoteLine pnl) throws Exception {

		if (!hasInternalCalcAndOverallUniqueID) {
			PackingNote currentPN = (PackingNote) getParentPresObj()
					.getCurrentObject();
			if (currentPN.getAllPackingNoteLines() != null) {
				if (!currentPN.getAllPackingNoteLines().isEmpty()) {
					Iterator it = currentPN.getAllPackingNoteLines().iterator();
					while (it.hasNext()) {
						if (pnl.getID() > ((PackingNoteLine) it.next()).getID()) {
							return;
						}
					}
				}
				BusinessUnit invBu = (BusinessUnit) ProxyAppServer
						.getInstance().getProductMgr(getDialogInfo())
						.getInvoiceBusinessUnitForProduct(
								currentPN.getCustomer().getID(),
								((PackingNoteLine) pnl).getProduct().getID(),
								false, true);
				if (((PackingNoteLine) pnl).getPackingNote().getInvoiceBU()
						.getID() != invBu.getID()) {
					currentPN.setInvoiceBU(invBu);
					currentPN = (PackingNote) ProxyAppServer.getInstance()
							.getDeliveryMgr(getDialogInfo())
							.updateInvoiceBUForPackingNote(currentPN.getID(),
									invBu.getID());
					((PackingNoteLine) pnl).setPackingNote(currentPN);
					setCurrentObject(pnl);
					if (getParentPresObj() instanceof JDeliveryNote)
						((JDeliveryNote) getParentPresObj())
								.setCurrentObjectNoMapping(currentPN);
				}
			}
		}
	}
	
	/**
	 * Amount is price times quantity, e.g. 1.25 × 8 = 10.0; does nothing without price info, when
	 * the price fields do not exist.
	 */
	private void showAmount(boolean isCOG) {
		if (isDvShowPriceInfo) {
			if (isCOG) {
				txtAmountCOG.setValue(txtPriceCOG.getValue() * (double)txtDeliveredCog.getValue());
			} else {
				txtAmount.setValue(txtPrice.getValue() * (double)txtQuantity.getValue());
			}
		}
	}
	
	/**
	 * Injects the quantity field and bundle so tests can run methods without calling jbInit.
	 */
	public void setParamsForUnitTest(JABSNumberTextField txtQuantity, ABSResourceBundle res) {
		this.txtQuantity = txtQuantity;
		this.res = res;
	}
}
