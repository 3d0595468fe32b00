/*
 * Builds and manages one row of contract price inputs, one slot per price type, with a discount
 * field and a read-only net price field for wash (1) and rent (2) slots. The arrays types,
 * priceFields, discountFields and netFields run in parallel: the constructor sizes them, and each
 * addPriceType call fills the slot at nextIndex. Most later calls loop over every slot and
 * dereference each price field, so addPriceType must first be called once per slot. Net fields
 * listen to their price and discount fields and recompute on each text change. setContract should
 * run before setParentPO so the fields get their back reference to this container. After destroy
 * the arrays are null and the container cannot be used.
 */
package obvatia.forms.contract;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.contract.Contract;
import obvatia.bl.contract.ContractProductBilling;
import obvatia.bl.customer.CustomerWashPrice;
import obvatia.bl.customer.GenericDiscount;
import obvatia.bl.customer.GenericPrice;
import obvatia.bl.customer.GenericRentPrice;
import obvatia.bl.customer.GenericWashPrice;
import obvatia.bl.customer.IPriceParent;
import obvatia.bl.customer.ProductListPerCustomer;
import obvatia.forms.customer.IGenericPriceColors;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSPresentationObjectForCompliancy;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Holds all prices (gui) in a panel.
 */
public class ContractPricesContainer {
    /**
     * Preferred sizes and insets used when laying out price and net price cells.
     */
    public static final Dimension PREF_SIZE_PRICE = new Dimension(75, 19);
    public static final Dimension PREF_SIZE_NET_PRICE = new Dimension(55, 19);
    public static final Insets PRICE_INSETS = new Insets(0, 2, 0, 2);
    protected ABSResourceBundle res = ABSResourceBundle.getBundle("Prices_Res");
    protected JLabel labelPrice;
    protected JLabel labelDiscount;
    protected JLabel labelNetPrice;
    protected JLabel labelRentTitle;
    protected JLabel labelPriceFrequency;
    /**
     * Price type code of each slot, at the same index as the matching price, discount and net
     * field.
     */
    protected int[] types;
    protected JGenericContractPriceField[] priceFields;
    protected JGenericContractDiscountField[] discountFields;
    protected JNetPriceField[] netFields;
    /**
     * Next free slot; addPriceType writes there and then increments it, so it equals the number of
     * types added.
     */
    protected int nextIndex;
    /**
     * Shared by the price fields and the net fields; setSettings fixes its fraction digits for
     * both.
     */
    protected NumberFormat numberFormat;
    /**
     * Keeps five decimals so the net price tooltip shows the value before display rounding.
     */
    protected NumberFormat notRoundedFormat;
    protected IPriceParent parentPO;
    protected int priceAccess; //Access Level Value of Price
    protected int discountAccess; //Access Level Value of Discount
    /**
     * Stays null until setContract; while null, setParentPO does not give the fields a reference
     * back to this container.
     */
    protected Contract contract;
    private JABSPresentationObjectForCompliancy<ContractProductBilling> parentPresObj;
    /**
     * Held in a field so destroy can remove the same listener instance that addPriceType
     * registered.
     */
    private PropertyChangeListener replacePriceChangePropertyListener;
    private DTODialogInfo dialogInfo;

    /**
     * Creates a container for a single price type.
     */
    public ContractPricesContainer(DTODialogInfo dialogInfo) {
        // Delegates with one slot, so exactly one addPriceType call fills it.
        this(dialogInfo, 1);
    }

    /**
     * Creates the necessary gui objects
     * noOfTypes = the number of price types
     * Note that the initial price types is not added.
     */
    public ContractPricesContainer(DTODialogInfo dialogInfo, int noOfTypes) {
        this.dialogInfo = dialogInfo;
        labelPrice = new JLabel();
        labelPrice.setText(res.getString("labelPrice_Text"));
        labelDiscount = new JLabel();
        labelDiscount.setText(res.getString("labelDiscount_Text"));
        labelNetPrice = new JLabel();
        labelNetPrice.setText(res.getString("labelNetPrice_Text"));
        // All four arrays have length noOfTypes; an addPriceType call beyond that throws
        // ArrayIndexOutOfBoundsException.
        types = new int[noOfTypes];
        priceFields = new JGenericContractPriceField[noOfTypes];
        discountFields = new JGenericContractDiscountField[noOfTypes];
        netFields = new JNetPriceField[noOfTypes];
        labelPriceFrequency = new JLabel();
        labelPriceFrequency.setText("");
        nextIndex = 0;
        // Fraction digits are left open here and set by setSettings.
        numberFormat = NumberFormat.getInstance();
        numberFormat.setMinimumIntegerDigits(1);
        numberFormat.setMaximumIntegerDigits(6);
        notRoundedFormat = NumberFormat.getInstance(); //For net price field
        notRoundedFormat.setMinimumIntegerDigits(1);
        notRoundedFormat.setMaximumIntegerDigits(6);
        // With five fixed decimals, a net amount of 12.3 appears as 12.30000, using the default
        // locale's separators.
        notRoundedFormat.setMinimumFractionDigits(5);
        notRoundedFormat.setMaximumFractionDigits(5);

        // Both access settings are read once, at construction; later setting changes do not affect
        // this container.
        priceAccess = ProxyAppServer.getInstance().getIntegerSettingValue("PRICEACCESS");
        discountAccess = ProxyAppServer.getInstance().getIntegerSettingValue("DISCOUNTACCESS");
    }

    /**
     * Takes all prices which are from the specified priceType and
     * makes their price modifications persistent; a failure is thrown on to the caller.
     */
    public void savePrices(ArrayList arrayList, int priceType) throws Exception {
        // Every price field of the given type writes into the same list.
        for (int i = 0; i < priceFields.length; i++) {
            if (types[i] != priceType)
                continue;   // Only take those which are from the specified type.            
            try {
                // The exception is logged and rethrown, so matching slots after a failing one are
                // not saved.
                priceFields[i].saveChanges(arrayList);
            } catch (Exception e) {
                ExceptionHandler.handleWithLogOnly(e, "");
                throw e;
            }
        }
    }

    /**
     * Disables all the price fields for this container.
     * That is: the parentPO set to null, although we do not remove them!
     */
    public void disableAllPrices() {
        // Discount slots are null for types other than 1 and 2, hence the null check; a price slot
        // that was never filled raises an exception, which goes to ExceptionHandler.
        try {
            for (int i = 0; i < priceFields.length; i++)
                priceFields[i].setParentPO(null);
            for (int i = 0; i < discountFields.length; i++)
                if (discountFields[i] != null)
                    discountFields[i].setParentPO(null);
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
    }

    /**
     * Turns the copy message on for every price field; there is no matching call that turns it
     * off.
     */
    protected void setShowCopyMsg() {
        for (int i = 0; i < priceFields.length; i++)
            priceFields[i].setShowCopyMsg(true);
    }

    /**
     * Sets the numbers of decimals, and the priorities of prices.
     * Table keys = specificType's (Integer), values=priorities (Integer)
     */
    public void setSettings(int decimals, Hashtable pricePriorities, Hashtable discountPriorities) {
        // Applied to the shared format, which changes net field text too; with decimals = 2, a net
        // of 3.14159 shows as 3.14.
        numberFormat.setMinimumFractionDigits(decimals);
        numberFormat.setMaximumFractionDigits(decimals);
        for (int i = 0; i < priceFields.length; i++) {
            priceFields[i].setNumberFormat(numberFormat);
            // The int type is autoboxed to an Integer key; a type missing from the table gets
            // priority -1.
            Integer priority = (Integer) pricePriorities.get(types[i]);
            priceFields[i].setSpecificPriority(priority == null ? -1 : priority.intValue());
        }
        for (int i = 0; i < discountFields.length; i++) {
            // The lookup runs even for null discount slots, but only existing discount fields
            // receive the result.
            Integer priority = (Integer) discountPriorities.get(types[i]);
            if (discountFields[i] != null)
                discountFields[i].setSpecificPriority(priority == null ? -1 : priority.intValue());
        }
    }

    /**
     * The title is set for all prices related to the parent (ref, not descr.)
     */
    public void setParentTitle(String parentTitle) {
        for (int i = 0; i < priceFields.length; i++)
            priceFields[i].setParentTitle(parentTitle);
        for (int i = 0; i < discountFields.length; i++)
            if (discountFields[i] != null)
                discountFields[i].setParentTitle(parentTitle);
    }

    public void changeRentPriceTitle(boolean rentTitle) {
        // labelRentTitle exists only after createPricesPanel has built headers that include a rent
        // slot.
        if (labelRentTitle == null) {
            return;
        }
        if (rentTitle) {
            // Switches the rent column header between the rent text and the lease text.
            labelRentTitle.setText(res.getString(" titleLabel_Text")); //rent price
        } else {
            labelRentTitle.setText(res.getString(" titleLabel_Text5")); //lease price
        }
    }

    /**
     * Sets the parent po for all the price/discount fields
     */
    public void setParentPO(IPriceParent parentPO) throws Exception {
        // Kept so refreshPriceData can pass the same parent on to the fields.
        this.parentPO = parentPO;
        for (int i = 0; i < priceFields.length; i++) {
            priceFields[i].setParentPO(parentPO);
            // The back reference is set only when a contract is already present, so call
            // setContract first.
            if (contract != null) {
                priceFields[i].setParentPriceContainer(this);
            }
        }
        for (int i = 0; i < discountFields.length; i++) {
            if (discountFields[i] != null) {
                discountFields[i].setParentPO(parentPO);
                if (contract != null) {
                    discountFields[i].setParentPriceContainer(this);
                }
            }
        }
    }

    public IPriceParent getParentPO() {
        return this.parentPO;
    }


    /**
     * Can be one of the three: ACCESS_MODIFY/INQUIRY/NO_ACCESS.
     */
    public void setAccessLevel(int accessLevel) {
        // Price fields receive the requested level only when priceAccess is 3 or 4; otherwise they
        // get 1. For example, priceAccess 2 gives 1 whatever accessLevel is.
        for (int i = 0; i < priceFields.length; i++) {
            priceFields[i].setAccessLevel(
                    priceAccess != 3 &&
                            priceAccess != 4 ? 1 : accessLevel);
        }
        for (int i = 0; i < discountFields.length; i++) {
            if (discountFields[i] != null) {
                // Discount fields receive the requested level only when discountAccess is 3;
                // otherwise they get 1.
                discountFields[i].setAccessLevel(discountAccess == 3 ? accessLevel : 1);
            }
        }
    }

    /**
     * Adds the type of price which will be added to the form.
     * First for all the prices, then for all the discounts.
     */
    public void addPriceType(int type) {
        // The type is stored first so that methods scanning types find this slot.
        types[nextIndex] = type;

        // 2 gives a rent field, 1 or 100 a wash field, 4 a sales field, and any other code a
        // generic contract price field.
        if (type == 2)
            priceFields[nextIndex] = new JGenericContractRentPriceField(dialogInfo);
        else if (type == 1 || type == 100) {
            priceFields[nextIndex] = new JGenericContractWashPriceField(dialogInfo, 1, 1, this);
        } else if (type == 4)
            priceFields[nextIndex] = new JGenericContractSalesPriceField(dialogInfo, 4);
        else
            priceFields[nextIndex] = new JGenericContractPriceField(dialogInfo, type);
        // Starting access is 0 when priceAccess is 3 or 4 and 1 otherwise; a later setAccessLevel
        // call overrides it.
        priceFields[nextIndex].setAccessLevel(priceAccess != 3 &&
                priceAccess != 4 ? 1 : 0);

        // Only types 1 and 2 get a discount and a net field, so type 100 has a wash field with no
        // discount.
        if (type != 2 && type != 1) {
            discountFields[nextIndex] = null;
            netFields[nextIndex] = null;
        } else {
            discountFields[nextIndex] = new JGenericContractDiscountField(dialogInfo, type);
            discountFields[nextIndex].setAccessLevel(discountAccess == 3 ? 0 : 1);
            netFields[nextIndex] = new JNetPriceField(nextIndex);
        }
        // The net field listens to both the price and the discount field, so editing either one
        // recomputes the net value.
        if (netFields[nextIndex] != null) {
            priceFields[nextIndex].addPropertyChangeListener(netFields[nextIndex]);
            if (discountFields[nextIndex] != null)
                discountFields[nextIndex].addPropertyChangeListener(netFields[nextIndex]);
        }
        // Type 3 price edits also refresh fields on the parent presentation object, through
        // actionReplacePriceChanged.
        if (type == 3) {
            replacePriceChangePropertyListener = ev -> actionReplacePriceChanged(ev);
            priceFields[nextIndex].addPropertyChangeListener(replacePriceChangePropertyListener);
        }
        nextIndex++;
    }

    private void actionReplacePriceChanged(PropertyChangeEvent ev) {
        // Only text changes matter; other property events from the field are ignored.
        if (!"text".equals(ev.getPropertyName())) {
            return;
        }
        ((JContractProductBilling) parentPresObj).refreshLossAndSRCFields();
    }

    /**
     * Creates a panel with the prices (except discounts)
     */
    public JPanel createPricesPanel(boolean showColHeaders) {
        // With price access other than 2, 3 or 4, the caller gets an empty panel.
        ABSGridBagPanel gridBagPanel = new ABSGridBagPanel(dialogInfo);
        if (!isPriceAccessModifyInquiryOrDuplicate())
            return gridBagPanel;

        // Column 1 holds the row labels and slot i sits in column 2 + i; with three types, headers
        // fill row 1 at columns 2 to 4 and prices fill row 2 at the same columns.
        int row = 1;
        ArrayList<JLabel> titleLabelList = new ArrayList<>();
        // Keyed by slot index, in the same order as titleLabelList.
        LinkedHashMap<Integer, Boolean> shouldDisplayTitles = new LinkedHashMap<>();

        if (showColHeaders) {
            gridBagPanel.addComponent(labelPriceFrequency, row, 1);
            for (int i = 0; i < types.length; i++) {
                JLabel titleLabel = new JLabel();
                titleLabelList.add(titleLabel);
                setPriceTitleLabel(i, titleLabel);
                gridBagPanel.addAnchoredComponent(titleLabel, row, 2 + i, GridBagConstraints.WEST);
                // Titles start hidden and become visible only once their price cell has been
                // added.
                shouldDisplayTitles.put(i, false);
            }
            row++;
        }

        // Because of the early return above, this block runs whenever headers were built, so every
        // header ends up visible.
        if (isPriceAccessModifyInquiryOrDuplicate()) {
            gridBagPanel.addComponent(labelPrice, row, 1);
            for (int i = 0; i < types.length; i++) {
                priceFields[i].setPreferredSize(PREF_SIZE_PRICE);
                gridBagPanel.addComponent(priceFields[i], row, 2 + i);
                shouldDisplayTitles.put(i, true);
            }
            row++;
        }
        try {
            for (int i = 0; i < titleLabelList.size(); i++) {
                // Unboxes the stored flag; each index up to titleLabelList.size() was put into the
                // map in the header loop.
                titleLabelList.get(i).setVisible(shouldDisplayTitles.get(i));
            }
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
        return gridBagPanel;
    }

    private void setPriceTitleLabel(int i, JLabel titleLabel) {

        // Type codes without a case, such as 100, leave the header blank.
        switch (types[i]) {
            case 1:
                titleLabel.setText(res.getString(" titleLabel_Text1")); //"wash price"
                break;
            case 2:
                titleLabel.setText(res.getString(" titleLabel_Text")); //"rent price"
                // Remembered so changeRentPriceTitle can later switch this header between rent and
                // lease text.
                labelRentTitle = titleLabel;
                break;
            case 3:
                titleLabel.setText(res.getString(" titleLabel_Text2")); //"emblem"
                break;
            case 4:
                titleLabel.setText(res.getString(" titleLabel_Text3")); //"sales price"
                break;
            case 5:
                titleLabel.setText(res.getString(" titleLabel_Text4")); //"specific"
                break;
            case 9:
                titleLabel.setText(res.getString("Insurance")); //"Insurance Price"
                break;
            default:
                break;
        }
    }

    private boolean isPriceAccessModifyInquiryOrDuplicate() {
        // Access values 2, 3 and 4 are the ones for which prices are shown.
        return priceAccess == 2 || priceAccess == 3 ||
                priceAccess == 4;
    }

    /**
     * Lays the fields in row 1, column i + 1, with PRICE_INSETS; every element must be non-null.
     */
    private JPanel createPricesGridPanel(JGenericContractPriceField[] priceFields) {
        ABSGridBagPanel gridBagPanel = new ABSGridBagPanel(dialogInfo, PRICE_INSETS);
        for (int i = 0; i < priceFields.length; i++) {
            priceFields[i].setPreferredSize(PREF_SIZE_PRICE);
            gridBagPanel.addComponent(priceFields[i], 1, i + 1);
        }
        return gridBagPanel;
    }

    /**
     * Same layout as the price variant above, applied to discount fields.
     */
    private JPanel createPricesGridPanel(JGenericContractDiscountField[] priceFields) {
        ABSGridBagPanel gridBagPanel = new ABSGridBagPanel(dialogInfo, PRICE_INSETS);
        for (int i = 0; i < priceFields.length; i++) {
            priceFields[i].setPreferredSize(PREF_SIZE_PRICE);
            gridBagPanel.addComponent(priceFields[i], 1, i + 1);
        }
        return gridBagPanel;
    }

    /**
     * Uses the narrower net size, filled cells and default insets; every element must be non-null.
     */
    private JPanel createNetFieldsGridPanel(JNetPriceField[] netPriceFields) {
        ABSGridBagPanel gridBagPanel = new ABSGridBagPanel(dialogInfo);
        for (int i = 0; i < netPriceFields.length; i++) {
            netPriceFields[i].setPreferredSize(PREF_SIZE_NET_PRICE);
            gridBagPanel.addFilledComponent(netPriceFields[i], 1, i + 1);
        }
        return gridBagPanel;
    }

    /**
     * Releases this price container.
     * Mainly setting all the references to null
     * => Do not use this container after this method call
     */
    public void destroy() {
        // All four arrays share one length, so netFields.length covers every slot.
        for (int i = 0; i < netFields.length; i++) {
            if (netFields[i] != null) {
                // Listeners are removed before the references are dropped, so the fields no longer
                // call into this container.
                priceFields[i].removePropertyChangeListener(netFields[i]);
                if (discountFields[i] != null)
                    discountFields[i].removePropertyChangeListener(netFields[i]);
            }
            // Runs for every slot; a java.awt component ignores removal of a null listener or of
            // one it never registered.
            priceFields[i].removePropertyChangeListener(replacePriceChangePropertyListener);
            netFields[i] = null;
            priceFields[i] = null;
            discountFields[i] = null;
        }
        // From here on, any method that reads these arrays throws NullPointerException.
        priceFields = null;
        discountFields = null;
        netFields = null;
        types = null;
    }


    /**
     * Checks if this price was modified, if yes, always return true.
     * Otherwise check per parent po. If set & has an id -> return true.
     */
    public boolean isPriceDefined(int priceType) {
        // Only the first slot of the requested type decides; when no slot has that type, the
        // method returns true.
        for (int i = 0; i < priceFields.length; i++) {
            if (types[i] == priceType) {
                // An existing price object on the field counts as defined right away.
                if (priceFields[i].getGenericPrice() == null) {
                    // An ID other than -1 marks a stored parent, whose prices are fetched from the
                    // server.
                    if (priceFields[i].getParentPO() != null && priceFields[i].getParentPO().getID() != -1L) {
                        IPriceParent parentPO = priceFields[i].getParentPO();
                        try {
                            ArrayList dataArray = ProxyAppServer.getInstance().getContractMgr(getDialogInfo())
                                    .getAllCustomerPrices(priceType, (PersistentObject) parentPO);
                            if (dataArray == null || dataArray.isEmpty()) {
                                return false;
                            } else {
                                // Wash prices count only when at least one stored
                                // CustomerWashPrice has price type 1; any other type counts as
                                // soon as one price exists.
                                if (priceType == 1) {
                                    for (Iterator it = dataArray.iterator(); it.hasNext(); ) {
                                        CustomerWashPrice cwp = (CustomerWashPrice) it.next();
                                        if (cwp.getPriceType() == 1) {
                                            return true;
                                        }
                                    }
                                    return false;

                                } else {
                                    return true;
                                }
                            }
                        } catch (Exception e) {
                            ExceptionHandler.handleWithLogOnly(e, "");
                            // A server failure is logged and the price is treated as defined.
                            return true;
                        }
                    } else if (priceFields[i].getParentPO() instanceof ProductListPerCustomer &&
                            (priceFields[i].getAllCustomerPrices() != null && !priceFields[i].getAllCustomerPrices().isEmpty())) {
                        for (int k = 0; k < priceFields[i].getAllCustomerPrices().size(); k++) {
                            GenericPrice gp = (GenericPrice) priceFields[i].getAllCustomerPrices().get(k);
                            if (gp instanceof GenericRentPrice && priceType == 2) {
                                return true;
                            } else if ((gp instanceof GenericWashPrice) && priceType == 1) {
                                return true;
                            }
                        }
                        return false;
                    }
                    return false;
                } else
                    return true;
            }
        }
        return true;
    }


    /**
     * Check if the specified price in this container is defined as multiple price
     */
    public boolean isMultiplePriceDefined(int priceType) {
        // Only the first slot of the type is checked, and backgrounds are compared by reference to
        // the BK_MULTIPLE instance.
        for (int i = 0; i < priceFields.length; i++) {
            if (types[i] == priceType) {
                if (priceFields[i].getBackground() == IGenericPriceColors.BK_MULTIPLE) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }


    /**
     * Check if the specified price in this container is enabled (editable)
     */
    public boolean isPriceEnabled(int priceType) {
        // Reports the enabled state of the first slot of the type, or false when no slot has it.
        for (int i = 0; i < priceFields.length; i++) {
            if (types[i] == priceType) {
                return priceFields[i].isEnabled();
            }
        }
        return false;
    }

    /**
     * Changes only the frequency header text; the rent fields are updated by the long overload.
     */
    public void changeRentPriceFrequency(String invoiceFreq) {
        labelPriceFrequency.setText(invoiceFreq);
    }


    public void changeRentPriceFrequency(long invoiceFreq) {
        // Only rent price fields receive the invoice frequency.
        for (int i = 0; i < priceFields.length; i++) {
            if ((priceFields[i]instanceof JGenericContractRentPriceField)) {
                ((JGenericContractRentPriceField)priceFields[i]).changeRentPriceFrequency(invoiceFreq);
            }
        }
    }


    /**
     * Find the priority of the specified price
     *
     * @param type Type of price (GenericPrice.WASH_PRICE/RENT_/EMBLEM_/SALES_)
     * @return Priority to be assigned
     */
    public int getPricePriority(int type) {

        // Also covers a destroyed container, whose priceFields is null.
        if (this.priceFields == null || this.priceFields.length == 0) {
            return -1;
        }
        for (int i = 0; i < this.priceFields.length; i++) {
            if (types[i] == type) {
                return priceFields[i].getSpecificPriority();
            }
        }
        return -1;
    }


    /**
     * Refresh the typePrice
     */
    public void refreshPriceData(int typePrice) {
        // A negative typePrice refreshes every slot; for example, refreshPriceData(-1) reloads all
        // fields from the current parent.
        for (int i = 0; i < priceFields.length; i++) {
            if (types[i] == typePrice || typePrice < 0)
                priceFields[i].refreshPriceObject(getParentPO(), types[i]);
        }

    }

    /**
     * This gui item listens to changes in the discount field belonging to the
     * price field. If this is the case, and call does not exist
     * => the discount will be changed to the gui item
     * It also listenes to the priceField and does the same thing
     */
    private class JNetPriceField extends JABSStringTextField
            implements PropertyChangeListener {
        /**
         * Separate bundle used for the net field tooltip text.
         */
        transient ABSResourceBundle res = ABSResourceBundle.getBundle("Prices_Res");
        /**
         * Slot index, equal to nextIndex when the field was created, used to find its price and
         * discount fields.
         */
        private int index;

        JNetPriceField(int index) {
            this.index = index;
            setEnabled(false);
            setHorizontalAlignment(JTextField.RIGHT);
        }

        /**
         * Always disables whatever the argument is, so the net field stays read-only, including
         * when the constructor calls it.
         */
        public void setEnabled(boolean enabled) {
            super.setEnabled(false);
        }

        public void propertyChange(PropertyChangeEvent evt) {
            if (!"text".equals(evt.getPropertyName()))
                return;
            //Calculate actual value
            GenericDiscount discount = (discountFields[index] == null ? null : discountFields[index].getGenericDiscount());
            // Recomputes from the current price and discount objects rather than from the event
            // value; a null result clears the text and the tooltip.
            Double netAmount = GenericPrice.calculateNetPrice(priceFields[index].getGenericPrice(), discount);
            if (netAmount == null) {
                setText("");
                setToolTipText(null);
            } else {
                // The text uses the shared rounded format and the tooltip the five-decimal one.
                setText(numberFormat.format(netAmount.doubleValue()));
                setToolTipText(res.getString("Initial_price_") +
                        notRoundedFormat.format(netAmount.doubleValue()));
            }
        }
    }

    // Access methods

    public Contract getContract() {
        return contract;
    }

    public void setContract(Contract contract) {
        // Stored so a later setParentPO links the fields back to this container.
        this.contract = contract;
        for (int i = 0; i < priceFields.length; i++) {
            // Given the array's type, this test only filters out unfilled null slots.
            if (priceFields[i] instanceof JGenericContractPriceField) {
                priceFields[i].setContract(contract);
            }
        }
    }

    /**
     * Disables every field; fields left empty also get the not-applicable background and tooltip.
     */
    public void disablePriceDiscountFields() {
        for (int i = 0; i < priceFields.length; i++) {
            priceFields[i].setEnabled(false);
            if ("".equals(priceFields[i].getText())) {
                priceFields[i].setBackground(IGenericPriceColors.BK_NOT_APPLICABLE);
                priceFields[i].setToolTipText(res.getString("Not_applicable1"));
            }
        }
        for (int i = 0; i < discountFields.length; i++) {
            if (discountFields[i] != null) {
                discountFields[i].setEnabled(false);
                if ("".equals(discountFields[i].getText())) {
                    discountFields[i].setBackground(IGenericPriceColors.BK_NOT_APPLICABLE);
                    discountFields[i].setToolTipText(res.getString("Not_applicable1"));
                }
            }
        }
    }

    /**
     * Must be a JContractProductBilling, since actionReplacePriceChanged casts it to that type
     * when a type 3 price changes.
     */
    protected void setParentPresObj(JABSPresentationObjectForCompliancy<ContractProductBilling> parentPresObj) {
        this.parentPresObj = parentPresObj;
    }

    public DTODialogInfo getDialogInfo() {
        return dialogInfo;
    }
}
