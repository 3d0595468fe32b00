package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.ProductListPerCustomer;
import obvatia.bl.customer.ProductListPerDistributionPoint;
import obvatia.bl.customer.RentalQuantityAdjustment;
import obvatia.models.customer.RentalQuantityAdjustmentTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSExternalField;
import obvatia.swing.JABSNumberTextField;
import obvatia.swing.JABSPresentationObject;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingConstants;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Instances of the JABSRentalQtyField class are used for data entry of rental
 * quantity (rental quantity and onsite inventory quantity), but can also be
 * used for first delivery quantity.
 */
public class JABSRentalQtyField extends JABSExternalField {
   private static final Logger logger = LogManager.getLogger();

   /** Type "quantity first delivery" */
   public final static int TYPE_QTY_FIRST_DELIVERY = 3;

   /** parent persistent object, used when no parent data entry form is set */
   protected PersistentObject parentPO;

   protected JABSPresentationObject parentDataEntryForm;

   private List<RentalQuantityAdjustment> rentalQuantityAdjustments;

   private long rentalQuantity = 0;

   private long onSiteInventoryQuantity = 0;

   private ProductListPerDistributionPoint productListPerDistributionPoint = null;

   /** type "rental quantities adjustment" or "onsite inventory adjustment" */
   private int type;

   /** qty first delivery */
   private int qtyFirstDelivery;

   /** text field showing the quantity of the first delivery, may be null */
   JABSNumberTextField txtFirstDelivery;

   /**
    * Should form RentalQuantityAdjustmentsDialog reload productListPerCustomer
    * from db. Set this property to false, if you have the parent datapanel
    * reload productListPerCustomer.
    */
   private boolean reloadSC = true;

   /** presentationobject ProductListPerCustomer */
   JABSPresentationObject plpcPresentation;

   /**
    * JABSRentalQtyField constructor.
    * @param dialogInfo is required for instantating the rental quantity
    *                   adjustment dialog from this reference field.
    * @param parentDataEntryForm the presentationobject onto which 
    * adjustments to datamodel will be saved.
    * @param type 1 (rental quantities) or 2 (onsite inventory)
    */
   public JABSRentalQtyField(DTODialogInfo dialogInfo,
         JABSPresentationObject parentDataEntryForm, int type) {
      this(dialogInfo, parentDataEntryForm, type, null);
   }

   /**
    * JABSRentalQtyField constructor.
    * @param dialogInfo is required for instantating the rental quantity
    *                   adjustment dialog from this reference field.
    * @param parentDataEntryForm the presentationobject onto which 
    * adjustments to datamodel will be saved.
    * @param type 1 (rental quantities), 2 (onsite inventory)
    * or TYPE_QTY_FIRST_DELIVERY
    * @param txtFirstDelivery textfield with quantity of first delivery
    */
   public JABSRentalQtyField(DTODialogInfo dialogInfo,
         JABSPresentationObject parentDataEntryForm, int type,
         JABSNumberTextField txtFirstDelivery) {
      super(dialogInfo);
      // Type 1 is rental quantities, 2 is onsite inventory, 3 is TYPE_QTY_FIRST_DELIVERY; the
      // quantity setters check this value.
      this.type = type;
      this.parentDataEntryForm = parentDataEntryForm;
      this.txtFirstDelivery = txtFirstDelivery;
      setEnabled(true);
      setHorizontalAlignment(SwingConstants.RIGHT);
   }
   /**
    * Gets whether the rental quantity adjustmend dialog or the onsite
    * inventory quantity adjustment dialog should be opened.
    */

   public int getType() {
      return type;
   }
   
   @Override
   public void openDialog()
    { if (dialog == null)
      { setDialog(createDialog());
        setProductListPerDistributionPoint(productListPerDistributionPoint);
        setPlpcPresentation(plpcPresentation);
      }
      // A setting of 0 skips the business-unit check entirely; 1 asks the user to confirm, and any
      // other value opens the dialog with an access level chosen from the lookup result.
      int ssRENTBUSINESSUNIT = ProxyAppServer.getInstance().getIntegerSettingValue("RENTBUSINESSUNIT");
      if (ssRENTBUSINESSUNIT != 0)
      { String buForRent = getCurrentBURentBusinessUnit(); 

       // The rent business unit is compared against the current one formatted as "code |
       // description", so both sides must use that exact separator.
       if(!buForRent.equals(ABSSettings.getCurrentBusinessUnit().getCode() + " | " +
               ABSSettings.getCurrentBusinessUnit().getDescription()))
         {
         if (ssRENTBUSINESSUNIT == 1)
         { ABSResourceBundle res = ABSResourceBundle.getBundle(
         "ProductListPerCustomer_Res");
         int option = javax.swing.JOptionPane.showConfirmDialog(this,
               res.getString("msgRentTurnoverToAnotherBU"),
               res.getString("msgWarning"),
               javax.swing.JOptionPane.YES_NO_OPTION,
               javax.swing.JOptionPane.QUESTION_MESSAGE);
         // Answering No leaves the dialog closed; any other answer opens it.
         if (option == javax.swing.JOptionPane.NO_OPTION) return;
         else super.openDialog();
         return;
         } else
         { ABSResourceBundle res = ABSResourceBundle.getBundle(
         "ProductListPerCustomer_Res");
         // When the lookup gives the "not applicable" text, the dialog opens at access level 0
         // with a refreshed toolbar; otherwise it opens at level 1.
         if(!buForRent.equals(res.getString("rbCustomRsnNotApplicable")))
        
         {((RentalQuantityAdjustmentsDialog)dialog).setAccessLevel(1);
         super.openDialog();
         return;
         } else
        
         {((RentalQuantityAdjustmentsDialog)dialog).setAccessLevel(0);
         ((RentalQuantityAdjustmentsDialog)dialog).refreshToolbar(0);
         super.openDialog();
         return;
         }
         }
      }
     }
      super.openDialog();
   }
   
   /**
    * Gets the business unit for rent of the current product list per
    * distribution point.
    */
     
  public String getCurrentBURentBusinessUnit()
   { String buForRent = "";
     
    // This needs a product list per distribution point with its customer, product, size and
    // finishing method set. Any failure is only logged, and the value assigned so far is returned.
    try
    { ProductListPerCustomer plpc =
           ProxyAppServer.getInstance().getScanMgr( getDialogInfo()).
             getProductListPerCustomer(
          productListPerDistributionPoint.getDistributionPoint().getDepartment().getCustomer().getID(),
          productListPerDistributionPoint.getProduct().getID(),
          productListPerDistributionPoint.getSizeDefinition().getID(),
          productListPerDistributionPoint.getFinishingMethod().getID(),
          ABSDateUtils.fromDateToLong(new java.sql.Date(System.currentTimeMillis())));
       // With billing method 4 or size code "*", no server lookup is made and the "not applicable"
       // text is returned instead.
       if(plpc.getBillingMethod() != 4 &&
            !"*".equals(plpc.getSizeDefinition().getCode()))
       buForRent = ProxyAppServer.getInstance().getProductMgr(getDialogInfo()).getBusinessUnitRentForPLPC(
        productListPerDistributionPoint.getDistributionPoint().getDepartment().getCustomer().getID(),
        productListPerDistributionPoint.getProduct().getID(),
        productListPerDistributionPoint.getSizeDefinition().getID(),
        productListPerDistributionPoint.getFinishingMethod().getID());
        else
        {  ABSResourceBundle res = 
             ABSResourceBundle.getBundle("ProductListPerCustomer_Res");
           buForRent  = res.getString("rbCustomRsnNotApplicable");
        }    
    } catch (Exception ex) { ExceptionHandler.handleWithLogOnly(ex, "Error"); }
    
    return buForRent;
   }
  /**
    * Sets the parent persistent object for this rental quantity
    * adjustments dialog.
    */
   public void setParentPO(PersistentObject parentPO) {
      this.parentPO = parentPO;
   }

   /**
    * Gets the parent persistent object for this rental quantity
    * adjustments dialog.
    */

   public PersistentObject getParentPO() {
      // the current object of the parent data entry form takes precedence
      // over the parentPO property
      if (parentDataEntryForm != null) {
         return parentDataEntryForm.getCurrentObject();
      } else return parentPO;
   }
   
   /**
    * Sets the rental quantity.
    */

   //------ begin Rental Quantity and Onsite Inventory Quantity---------------------------------------------
   public void setRentalQuantity(long rentalQuantity) {
      // ignore if this component is not used for rental quantities
      if (type != 1) return;
      // update the rental quantity
      long oldRQA = this.rentalQuantity;
      this.rentalQuantity = rentalQuantity;
      this.setText(String.valueOf(rentalQuantity));
      this.repaint();
      // The old and new values are boxed as Long, so listeners are notified only when the quantity
      // actually changes.
      firePropertyChange("text", oldRQA, rentalQuantity);
   }

   /**
    * Gets the rental quantity.
    */

   public long getRentalQuantity() {
      // return the rental quantity
      return this.rentalQuantity;
   }

   /**
    * Sets the onsite inventory quantity.
    * @param onSiteInventoryQuantity
    * The onsiteinventory quantity.
    */

   public void setOnSiteInventoryQuantity(int onSiteInventoryQuantity) {
      // ignore if this component is not used for onsite inventory
      if (type != 2) return;
      // update the onsite inventory quantity
      this.onSiteInventoryQuantity = onSiteInventoryQuantity;
      this.setText(String.valueOf(onSiteInventoryQuantity));
   }

   /**
    * Unlike the int overload, this only changes the displayed text; it neither checks the type nor
    * updates the stored onsite quantity.
    */
   public void setOnSiteInventoryQuantity(long qty) {
      this.setText(String.valueOf(qty));

   }

   /**
    * Gets the onsite inventory quantity.
    * @return The current onsite inventory quantity.
    */

   public long getOnSiteInventoryQuantity() {
      // return the onsite inventory quantity
      return this.onSiteInventoryQuantity;
   }

   //------end Rental Quantity and Onsite Inventory Quantity----------------------------------------------------

   public RentalQuantityAdjustmentsDialog createDialog() {
      // returns null if the rental quantity adjustments dialog
      // could not be created
      RentalQuantityAdjustmentsDialog selectDialog = null;
      try {
         // create an rental quantity adjustments dialog:
         // the mode of the editform opened from rentalQtyField in product_datapanel
         // should be determined by the mode of product_datapanel
         selectDialog = new RentalQuantityAdjustmentsDialog(getDialogInfo(),
               parentDataEntryForm.getAccessLevel(),
               new RentalQuantityAdjustmentTableModel(
               getDialogInfo()), this, reloadSC);
         // The field is assigned before setMode, so the dialog is already set if that call fails.
         dialog = selectDialog;
         selectDialog.setMode(parentDataEntryForm.getMode());
      } catch (Exception e) {
         logger.error("", e);
         return null;
      }
      // return the dialog
      return selectDialog;
   }

   @Override
   public void closeDialog() {
      // Closing goes through the dialog's cancel action rather than hiding it directly.
      if (dialog != null) {
         ((RentalQuantityAdjustmentsDialog) dialog).actionCancel();
      }
   }

   /**
    * Ignored; this field cannot be edited directly.
    * @param aFlag ignored.
    */
   public void setEditable(boolean aFlag) {
   }

   /**
    * Always returns false; quantities are changed through the
    * adjustment dialog.
    * @return False.
    */
   public boolean isEditable() {
      return false;
   }

   /**
    * Centers the given frame on the screen.
    */
   public void centerDialog(JFrame jFrame) {
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension frameSize = jFrame.getSize();

      // The frame size is clamped to the screen so that left and top are never negative.
      if (frameSize.height > screenSize.height) {
         frameSize.height = screenSize.height;
      }
      if (frameSize.width > screenSize.width) {
         frameSize.width = screenSize.width;
      }

      // For example, a 1920x1080 screen and an 800x600 frame give left 560 and top 240.
      int left = (screenSize.width - frameSize.width) / 2;
      int top = (screenSize.height - frameSize.height) / 2;
      jFrame.setLocation(left, top);
   }

   public ProductListPerDistributionPoint getProductListPerDistributionPoint() {
      return productListPerDistributionPoint;
   }

   public void setProductListPerDistributionPoint(
         ProductListPerDistributionPoint plpdp) {
      productListPerDistributionPoint = plpdp;

      if (plpdp != null) {
         // The adjustments are read before the dialog update so the same list is written back onto
         // the object before it becomes the dialog's current object.
         rentalQuantityAdjustments = plpdp.getAllRentalQuantitiesAdjustment();

         if ((dialog != null) &&
               (((RentalQuantityAdjustmentsDialog) dialog).jRentalQuantityAdjustments !=
               null)) {
            ((RentalQuantityAdjustmentsDialog) dialog).jRentalQuantityAdjustments.setMode(parentDataEntryForm.getMode());
            productListPerDistributionPoint.setAllRentalQuantitiesAdjustment(rentalQuantityAdjustments);
            ((RentalQuantityAdjustmentsDialog) dialog).jRentalQuantityAdjustments.setCurrentObject(productListPerDistributionPoint);
            ((RentalQuantityAdjustmentsDialog) dialog).jRentalQuantityAdjustments.setSomethingChanged(false);
            // disable the save/exit buttons
            ((RentalQuantityAdjustmentsDialog) dialog).enableSaveExitButtons(false);
         }

         // This only takes effect when the type is 1 (rental quantities).
         setRentalQuantity(plpdp.getRentalQuantity());
      }
   }

   public void setPlpcPresentation(JABSPresentationObject plpcPresentation) {
      this.plpcPresentation = plpcPresentation;

      // Without a dialog, the value is only stored, and openDialog passes it on once the dialog is
      // created.
      if ((plpcPresentation != null) && (dialog != null)) {
         ((RentalQuantityAdjustmentsDialog) dialog).setPlpcPresentation(plpcPresentation);
      }
   }

   public List<RentalQuantityAdjustment> getAllRentalQuantityAdjustments() {
      return rentalQuantityAdjustments;
   }

   /**
    * Should form RentalQuantityAdjustmentsDialog reload productListPerCustomer
    * from db. Set this property to "false", if you have the parent datapanel
    * reload productListPerCustomer.
    */
   public void setReloadSC(boolean reload) {
      this.reloadSC = reload;
   }

   public void setAllRentalQuantityAdjustments(
         List<RentalQuantityAdjustment> rentalQuantityAdjustments) {
      this.rentalQuantityAdjustments = rentalQuantityAdjustments;
   }

   public void setQtyFirstDelivery(int qtyFirstDelivery) {
      this.qtyFirstDelivery = qtyFirstDelivery;

      // The first-delivery text field is optional; without it, only the value is kept.
      if (txtFirstDelivery != null) {
         txtFirstDelivery.setText("" + qtyFirstDelivery);
      }
   }

   public int getQtyFirstDelivery() {
      return qtyFirstDelivery;
   }
}
