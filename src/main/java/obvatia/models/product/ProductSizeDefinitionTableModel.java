/*
 * Backs a table of the sizes of one product, with 25 columns filled from ProductSize getters. Some
 * columns are shown only when a feature flag given to the constructor, or looked up from the
 * server, is on. Cell edits write straight into the ProductSize and mark it for update. A list of
 * visible indexes over the full object list hides deleted rows and, on request, inactive ones, and
 * is rebuilt after populate and after filter changes. Only one size per size grouping keeps the
 * standard-length flag, and no cell is editable until setParentProduct has been called.
 */
package obvatia.models.product;

import obvatia.bl.ABSModules;
import obvatia.bl.IPOActive;
import obvatia.bl.IPOChild;
import obvatia.bl.IPOCodeMLDescription;
import obvatia.bl.IPOSequence;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.GenericPrice;
import obvatia.bl.garment.PickListLineOrigin;
import obvatia.bl.product.Product;
import obvatia.bl.product.ProductSize;
import obvatia.bl.product.SupplierProduct;
import obvatia.exceptions.ServerArchipelException;
import obvatia.exceptions.WarningException;
import obvatia.models.POSequenceTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.TableModelConstraintException;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ProductSizeDefinitionTableModel extends POSequenceTableModel {
	private static final Logger logger = LogManager.getLogger();
	
	private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Product_Res");
	/**
	 * Parent product whose type of merchandise decides which cells are editable; while it is null
	 * every cell is read-only.
	 */
	private Product product;
	boolean hasAMTSort, hasBDE, hasCentralStock, hasChargeSpecialSize, isLST;
	private boolean ssALLOWALTERNATIVESIZES, ssAllowDeactivateSize;
	/**
	 * When true, updateVisibleRows and addObject hide inactive rows; false shows every row not
	 * flagged as deleted.
	 */
	protected boolean showOnlyActive = false;
	/**
	 * Switches the activity test for PickListLineOrigin rows from isActive to "not completed".
	 */
	private boolean fromPickListBasedIssue = false;
    /**
     * Passed to the server product manager when a removal is checked.
     */
    private DTODialogInfo dialogInfo;
	
    public ProductSizeDefinitionTableModel(DTODialogInfo dialogInfo, boolean hasAMTSort, boolean hasBDE, boolean isLST, boolean hasCentralStock, 
    		boolean ssALLOWALTERNATIVESIZES, boolean ssAllowDeactivateSize) {
    	this.dialogInfo = dialogInfo;
    	this.hasAMTSort = hasAMTSort;
    	this.hasBDE = hasBDE;
    	this.isLST = isLST;
    	this.hasCentralStock = hasCentralStock;
    	this.ssALLOWALTERNATIVESIZES = ssALLOWALTERNATIVESIZES;
    	this.ssAllowDeactivateSize = ssAllowDeactivateSize;
    	// Unlike the other flags, the charge-special-size flag is not a parameter: it is read from
    	// the server's module list when the model is built.
    	this.hasChargeSpecialSize = ProxyAppServer.getInstance().hasModule(ABSModules.CHARGESPECIALSIZE);
    }
    
	public int getColumnCount() {
		// Must agree with the index ranges handled in getColumnName, getColumnClass and
		// getValueAtColumn; those methods cover 0 to 24 and give fallbacks for anything else.
		return 25;
	}
	
	/**
	 * Columns 0 to 13 are always shown. Each later column, or group of columns, depends on one
	 * flag: for example, 17 to 19 (stock room code, name and fixed flag) appear only with central
	 * stock.
	 */
	public boolean isColumnSuposeToShow(int col){
		if (col == 14) {
			return hasAMTSort;
		}
		else if (col == 15) {
			return hasBDE;				
		}
		else if (col == 16) {
			return isLST;
		}
		else if (col == 17 || col == 18 || col == 19) {
			return hasCentralStock;
		}
		else if (col == 20 || col == 21 || col == 22) {
			return ssALLOWALTERNATIVESIZES;
		}
		else if (col == 23) {
			return ssAllowDeactivateSize;
		}
		else if(col == 24) {
			return hasChargeSpecialSize;
		}
		else {
			return true;
		}
	}
	public String getColumnName(int col) {
		switch (col) {
		case 0: 	return res.getString("Code");    
		case 1: 	return res.getString("Description");    
		case 2: 	return res.getString("Special"); 
		case 3: 	return res.getString("Unfinished"); 
		case 4: 	return res.getString("lblPackAmount_Text1"); 
		case 5: 	return res.getString("Theoretical_Weight"); 
		case 6: 	return res.getString("System_User");
		case 7: 	return res.getString("Timestamp");
		case 8: 	return res.getString("SupplierProductCode");
		case 9: 	return res.getString("SupplierSizeCode");
		case 10: 	return res.getString("SupplierDateActive");
		case 11: 	return res.getString("SupplierDateInactive");
		case 12: 	return res.getString("colLegacyCode");
		case 13: 	return res.getString("lblExecutedBy");
		case 14: 	return res.getString("txtSortAddress");
		case 15: 	return res.getString("cmbProvisionGroup_Text");
		case 16: 	return res.getString("lblSquareMeters_Text");
		case 17: 	return res.getString("stockRoomCode_Text");
		case 18: 	return res.getString("stockRoomDesc_Text");
		case 19: 	return res.getString("fixedStockroom_Text");
		case 20: 	return res.getString("colStandardLength");
		case 21: 	return res.getString("colSizeGrouping_Code");
		case 22: 	return res.getString("colSizeGrouping_Desc");
		case 23: 	return res.getString("cbActive");
		case 24: 	return res.getString("colSizeGroupDescription");
		default:	return "";
		}
	}

	public Class getColumnClass(int col) {
		switch (col) {
		case 0:  	return String.class;
		case 1:  	return String.class;
		case 2:  	return Boolean.class;
		case 3:  	return Boolean.class;
		case 4:  	return Long.class;
		case 5:  	return Double.class;
		case 6:  	return String.class;
		case 7:  	return Timestamp.class;
		case 8:  	return String.class;
		case 9:  	return String.class;
		case 10:  	return Date.class;
		case 11:  	return Date.class;		
		case 12:  	return String.class;
		case 13:  	return String.class;
		case 14:  	return String.class;
		case 15:  	return String.class;
		case 16:  	return Double.class;
		case 17:  	return String.class;		
		case 18:  	return String.class;		
		case 19:  	return Boolean.class;
		case 20:  	return Boolean.class;
		case 21:  	return String.class;
		case 22:  	return String.class;
		case 23:  	return Boolean.class;
		case 24:  	return String.class;
		default: 	return String.class;
	}
	}
	
	/**
	 * The poChild must be a ProductSize, or the cast throws ClassCastException.
	 */
	protected Object getValueAtColumn(IPOChild poChild, int col) {
		ProductSize ps = (ProductSize) poChild;
		
		switch (col) {
		case 0:  	return ps.getCode();
		// A size with no description in the current language gives a NullPointerException
		// somewhere in this chain, which is turned into an empty cell.
		case 1:  	try {
						return ((IPOCodeMLDescription)ps).getDescription(ABSSettings.getCurrentLanguage()).getDescription(); 
					} catch (NullPointerException npe) {
						return null;
					}
		case 2:  	return ps.isSpecialSize();
		case 3:  	return ps.isUnfinishedLength();
		case 4:  	return ps.getPackingAmount();
		case 5:  	return ps.getTheoreticalWeight();
		// Resolves the stored user ID to a display name through the application server on every
		// call.
		case 6:  	return ProxyAppServer.getInstance().getSysUserName(ps.getSystemUserID());
		case 7:  	return ps.getTimestamp();
		case 8:  	return getTextToDisplay(col, ps.getAllSuppliersToDisplay());
		case 9:  	return getTextToDisplay(col, ps.getAllSuppliersToDisplay());
		case 10:  	return getTextToDisplayDate(col, ps.getAllSuppliersToDisplay());
		case 11:  	return getTextToDisplayDate(col, ps.getAllSuppliersToDisplay());
		case 12:  	return ps.getLegacyCode(); 
		// Executed-by codes map as 1 to Internal, 2 to External and 0 to FromSizeDefinition; any
		// other code shows as an empty string.
		case 13:    if (ps.getExecutedBy() == 1) {
						return res.getString("Internal");
					} else if (ps.getExecutedBy() == 2) {
						return res.getString("External");
					} else if (ps.getExecutedBy() == 0) {
						return res.getString("FromSizeDefinition");
					} else {
						return "";
					}
		case 14:	return ps.getSortAddress();
		// Columns 15, 21 and 22 return null when the linked object is missing, while 17, 18 and 24
		// return an empty string.
		case 15:    return ps.getProvisionGroup() == null ? null : ps.getProvisionGroup().getCode();
		case 16:	return ps.getSquareMeters();
		case 17: 	return ps.getDefaultStockRoom() != null ? ps.getDefaultStockRoom().getCode() : "";
		case 18: 	return ps.getDefaultStockRoom() != null ? ps.getDefaultStockRoom().getName() : "";
		case 19:	return ps.isFixedStockRoom();
		case 20:	return ps.isStandardLength();
		case 21:    if (ps.getSizeGroupingCode() != null) { return ps.getSizeGroupingCode().getCode(); } return null; 
		case 22:    if (ps.getSizeGroupingCode() != null) { return ps.getSizeGroupingCode().getDescription(); } return null; 
		case 23:	return ps.isActive();
		case 24:	return ps.getMySizeBillingGroup() != null ? ps.getMySizeBillingGroup().getDescription() : ""; 
		default: 	return null;
		}
	}
	
	public void setValueAt(Object value, int row, int col) {
		if (col == 2 || col == 4 || col == 5 || col == 12
				|| !((hasAMTSort && ! isLST && col != 14 || ! hasAMTSort && isLST && col != 14) && hasAMTSort && isLST && col != 15)) {
			ProductSize ps = (ProductSize) getObjectAt(row);
			ProductSize size = ps;
			
			// Columns with no case here, such as 0 or 23, change nothing on the size, but the size
			// is still flagged and the model still counts as edited.
			switch (col) {
			case 2:		if (ps.isSpecialSize() != ((Boolean) value).booleanValue()) {
							ps.setSpecialSize((Boolean) value);
						}
						break;
			// A cleared cell (null) stores 0 for packing amount, theoretical weight and square
			// meters, and an empty string for the text columns.
			case 4:		ps.setPackingAmount((value == null? 0 : ((Number) value).longValue()));
						break;
			case 5:		ps.setTheoreticalWeight((value == null? 0 : ((Double) value).doubleValue()));
						break;	
			case 12: 	ps.setLegacyCode((value == null? "" : (String) value));
						break;
			case 14:	ps.setSortAddress((value == null? "" : (String) value));
						break;
			case 16:	ps.setSquareMeters(value == null? 0 : ((Double) value).doubleValue());
						break;
			case 20:    ps.setStandardLength((Boolean) value);
						// Setting the flag on this size clears it on the other sizes that share
						// its size grouping.
						standardLengthCheckedFor(ps);
						break;
			}
			// A size added in this session keeps its 'I' flag so that it is still inserted; any
			// other flag becomes 'U'.
			if(((IPOChild) size).getDbFlag() != 'I'){
				((IPOChild) size).setDbFlag('U');
			}
			
			isAnythingEdited = true;
		}
	}
	
	public void setParentProduct(Product product) {
		this.product = product;
	}

	public boolean isCellEditable(int row, int col){		
		if (product == null) {
			return false;
		}
		
		// Type of merchandise 4 blocks the general columns, so only column 20 can be editable.
		// Type 2 blocks column 16 even when isLST is on.
		int typeOfMerchandize = product.getTypeOfMerchandise();
		boolean editable = false;
		
		if (typeOfMerchandize != 4) {
			editable = editable || col == 2 || col == 4 || col == 5 || col == 12;
			
			if (!editable && hasAMTSort) {
				editable = editable || col == 14;
			}
			
			if (!editable && isLST && typeOfMerchandize != 2) {
				editable = editable || col == 16;
			}
		}
		
		// Column 20 is checked per row. It is editable only when alternative sizes are allowed and
		// the size itself reports that its standard length may change.
		if (!editable && ssALLOWALTERNATIVESIZES) {
			ProductSize productSize = (ProductSize) getObjectAt(row);
			editable = editable || col == 20 && productSize.canModifyStandardLength();
		}
		
		return editable;
	}
	
	
	/**
	 * Only the first supplier product in the list is used. A null or empty list, or any column
	 * other than 8 or 9, gives null.
	 */
	protected String getTextToDisplay(int column, ArrayList allSupplierProducts){
		
		if(allSupplierProducts!=null && !allSupplierProducts.isEmpty()){
						
			SupplierProduct supplierProduct = (SupplierProduct)allSupplierProducts.get(0);
			
			switch(column){
				case 8: return supplierProduct.getSupplierProductCode();
				case 9: return supplierProduct.getSupplierSizeCode();
				default: return null;
			}			
		}else{			
			return null;
		}		
	}

	/**
	 * Reads the activation dates from the first supplier product's supplier. It gives null when
	 * there is no supplier product, no supplier, or a column other than 10 or 11.
	 */
	protected Date getTextToDisplayDate(int column, ArrayList allSupplierProducts){
		
		if(allSupplierProducts!=null && !allSupplierProducts.isEmpty()){
						
			SupplierProduct supplierProduct = (SupplierProduct)allSupplierProducts.get(0);
			
			switch(column){
				case 10: return supplierProduct.getSupplier()!=null?supplierProduct.getSupplier().getDateactive():null;
				case 11: return supplierProduct.getSupplier()!=null?supplierProduct.getSupplier().getDateinactive():null;
				default: return null;
			}			
		}else{			
			return null;
		}		
	}
	
	@Override
	public void updateObject(int row, Object obj) throws TableModelConstraintException {
		// A null object is ignored. Otherwise the stored row is replaced first, so the
		// standard-length check below runs against the new value.
		if (obj != null) {
			super.updateObject(row, obj);
			standardLengthCheckedFor((ProductSize) obj);
		}		
	}

	private void standardLengthCheckedFor(ProductSize productSize) {
		// Clearing the flag never affects other rows; only setting it does.
		if (! productSize.isStandardLength()) {
			return;
		}
		
		for (int i = 0; i < getRowCount(); i++) {
			ProductSize modelPS = (ProductSize) getObjectAt(i);
			
			// A row is cleared only when it has a different ID, currently has the flag, and shares
			// a size-grouping ID with the given size. Rows where either side has no grouping are
			// skipped. For example, sizes 7 and 9 in grouping 3, where 9 was flagged: flagging 7
			// clears 9.
			if (modelPS.getID() != productSize.getID() && modelPS.isStandardLength() && modelPS.getSizeGroupingCode() != null 
					&& productSize.getSizeGroupingCode() != null && modelPS.getSizeGroupingCode().getID() == productSize.getSizeGroupingCode().getID()) {
				
				System.out.println("upd " + modelPS.getID() + ", " + modelPS.isStandardLength());
				modelPS.setStandardLength(false);
				try {
					// The three-argument overload from the superclass is called, not this class's
					// two-argument override. A constraint failure is logged and the loop goes on
					// to the next row.
					updateObject(i, modelPS, true);
				} catch (TableModelConstraintException e) {
					logger.error("", e);
				}
			}
		}
		
	}
	
	/**
	 * Set parameter that will be used to filter the active objects within the list. 
	 * 
	 * @param showOnlyActive - <code>true</code> to allows only active things, <code>false</code> otherwise. 
	 */
	public void setShowOnlyActive(boolean showOnlyActive) {
		setShowOnlyActive(showOnlyActive, true);
	}
	
	/**
	 * Set parameter that will be used to filter the active objects within the list. 
	 * 
	 * @param showOnlyActive - <code>true</code> to allows only active things, <code>false</code> otherwise. 
	 * @param fireEvent - <code>true</code> allows to fire table data changed event, <code>false</code> otherwise.
	 */
	public void setShowOnlyActive(boolean showOnlyActive, boolean fireEvent) {
		// An unchanged value returns at once, so the rows are not rebuilt and no event fires.
		if (this.showOnlyActive == showOnlyActive) {
			return;
		}
		this.showOnlyActive = showOnlyActive;
		updateVisibleRows(fireEvent);
	}

	@Override
	public void addObject(Object obj) throws TableModelConstraintException {
		IPOActive poActive = (IPOActive) obj;
		// checkDuplicate is empty in this class, so no object is rejected as a duplicate here.
		checkDuplicate(obj);
		if(obj instanceof IPOChild) {
			((IPOChild)poActive).setDbFlag('I');
		}
		objectList.add(poActive);
		int vIndex = objectList.size() - 1;
		// The object is always stored, but it gets a visible row only if it passes the same
		// activity filter as updateVisibleRows.
		if((showOnlyActive && poActive.isActive() && checkAllActive()) || !showOnlyActive){
			visibleIndexes.add(Integer.valueOf(vIndex));
			fireTableRowsInserted(vIndex, vIndex);
		}		
	}

	public void updateVisibleRows() {
		updateVisibleRows(true);
	}
	
	public void updateVisibleRows(boolean fireEvent) {
		// A new list is built from scratch. Each entry is a position in objectList, not a row
		// number.
		visibleIndexes = new ArrayList<Integer>();
		Iterator it = objectList.iterator();
		int index = 0;

		while (it.hasNext()) {
			IPOChild poChild = (IPOChild)it.next();
			IPOActive poActive = (IPOActive)poChild;
			// Deleted rows are skipped, but the index still advances, so the later entries keep
			// their true positions. For example, with [active A, deleted B, inactive C], the
			// filter on gives [0] and the filter off gives [0, 2].
			if(poChild.getDbFlag() != 'D') {
				if (!(poChild instanceof GenericPrice)) {
					boolean isActive = poActive.isActive();
					if(fromPickListBasedIssue && poActive instanceof PickListLineOrigin) {
						isActive = !((PickListLineOrigin)poActive).isCompleted();
					}
					if((showOnlyActive && isActive && checkAllActive()) || !showOnlyActive){
						visibleIndexes.add(Integer.valueOf(index));
					}
				} else {
					// For GenericPrice rows, "active" means the last active defined price, not
					// isActive.
					if (((showOnlyActive && ((GenericPrice) poChild).isLastActiveDefinedPrice()) || !showOnlyActive)) {
						visibleIndexes.add(Integer.valueOf(index));
					}
				}		
			}
			index++;
		}
		if (fireEvent) {
			fireTableDataChanged();
		}		
	}

	public void populate (Collection c){
		super.populate(c);
		// Runs after the superclass has loaded the objects, so the visible rows match the new
		// contents and a data-changed event fires.
		updateVisibleRows();
	}
	
	/**
	 * Always true here, so the active filter depends only on each row's own activity.
	 */
	public boolean checkAllActive() {
		return true;
	}
	
	public void setFromPickListBasedIssue(boolean b) {
		fromPickListBasedIssue = b;
	}
	
	public void checkDuplicate(Object obj) throws TableModelConstraintException{
		
	}

	@Override
	public boolean actionBeforeRemove(IPOSequence poChild) {
		ProductSize ps = (ProductSize)poChild;
		try {
			// The server decides whether the size may be deleted. A WarningException is shown in a
			// dialog and returns false, which stops the removal. Other server errors go to the
			// exception handler, and the method still returns true.
			ProxyAppServer.getInstance().getProductMgr(dialogInfo).canDeleteProductSize(ps);
		} catch (WarningException we) {
			ExceptionHandler.handleWithDialog(we, "");
			return false;
		} catch (ServerArchipelException e) {
			ExceptionHandler.handle(e);
		}		
		return true;
	}
}
