/*
 * Backs the plant product settings grid: each row is a PlantProductSettings, COLUMNS and CLASSES
 * give each column's header key and class at the same index, and getValueAt and setValueAt read
 * and write the row through switches on those indices. Two modules, read once at construction,
 * change the layout: the load optimizer shows columns 26-28 and turns column 18 into the
 * fulfillment pack size, and AUSCUSTOM shows column 31. Columns holding Integer codes get
 * combo-box editors and table renderers from the static factories below, which show each code by
 * the text of its resource key prefix plus the value.
 */
package obvatia.models.product;

import obvatia.bl.ABSModules;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.garment.StockRoom;
import obvatia.bl.plant.Plant;
import obvatia.bl.product.PlantProductSettings;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSComboBox;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.Component;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * The settings of the products of a plant, one row per product (PlantProductSettings). Columns 0-5, 29 and 30 only
 * show; the others are edited in the grid. The fixed values (put-up type, wash process ...) are Integers shown by
 * their texts.
 */
public class PlantProductSettingsTableModel extends ABSPOTableModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Static so the static editor and renderer factories can look up option texts.
	 */
	private static final ABSResourceBundle res = ABSResourceBundle.getBundle("PlantProductSettings_Res");

	private static final String[] COLUMNS = { "colCode", "colDescription", "colProductGroup", "colTypeOfMerchandise",
			"colActive", "colDefaultStockroom", "colSortAddress", "colStock", "colMinStock", "colPutUpType",
			"colTreatmentCheck", "colDeliveryDays", "colMaxStock", "colSpecificStockroom", "colCountOnInscan",
			"colInspect", "colWashProcess", "colMaxWashes", "colFulfillmentGroup", "colBundleSize", "colMinimumRating",
			"colRepair", "colMaxCartQty", "colMinApproval", "colPackingGroup", "colPackingProductType",
			"colWeightPerPiece", "colVolumePerPiece", "colPiecesPerLayer", "colSystemUser", "colTimestamp",
			"colCodeTapePlacement", "colLabelCopies", "colPrintLabel", "colSuppressOnPackingReports" };
	/**
	 * Must stay index-aligned with COLUMNS, 35 entries each; setValueAt's casts rely on these
	 * classes, e.g. Integer for column 9 and StockRoom for column 13.
	 */
	private static final Class<?>[] CLASSES = { String.class, String.class, String.class, String.class, Boolean.class,
			String.class, String.class, Boolean.class, Integer.class, Integer.class, Integer.class, Integer.class,
			Integer.class, StockRoom.class, Boolean.class, Boolean.class, Integer.class, Integer.class, Integer.class,
			Integer.class, Integer.class, Boolean.class, Integer.class, Integer.class, Integer.class, Integer.class,
			Double.class, Double.class, Integer.class, String.class, Timestamp.class, Integer.class, Integer.class,
			Boolean.class, Integer.class };

	/**
	 * The codes each combo box offers, in display order; each array pairs with one key prefix in
	 * its factory.
	 */
	private static final int[] PUT_UP_TYPES = { 1, 2, 3 };
	private static final int[] TREATMENT_CHECKS = { 0, 1, 2 };
	private static final int[] WASH_PROCESSES = { 1, 2, 3 };
	private static final int[] PACKING_PRODUCT_TYPES = { 1, 2, 3 };
	private static final int[] CODE_TAPE_PLACEMENTS = { 1, 2, 3 };
	private static final int[] SUPPRESS_ON_PACKING_REPORTS = { 0, 1, 2 };

	private final DTODialogInfo dialogInfo;
	private final boolean loadOptimizerActive;
	private final boolean hasAUSCUSTOM;

	public PlantProductSettingsTableModel(DTODialogInfo dialogInfo) {
		this.dialogInfo = dialogInfo;
		// Both module flags are read once here and stay fixed for the model's life.
		loadOptimizerActive = ProxyAppServer.getInstance().hasModule(ABSModules.LOADOPTIMIZER);
		hasAUSCUSTOM = ProxyAppServer.getInstance().hasModule(ABSModules.AUSCUSTOM);
	}

	@Override
	public int getColumnCount() {
		return COLUMNS.length;
	}

	/**
	 * With the load optimizer, column 18 holds the fulfillment pack size instead of the fulfillment group.
	 */
	@Override
	public String getColumnName(int col) {
		return res.getString(col == 18 && loadOptimizerActive ? "colFulfillmentPackSize" : COLUMNS[col]);
	}

	@Override
	public Class<?> getColumnClass(int col) {
		return CLASSES[col];
	}

	@Override
	public boolean isColumnSuposeToShow(int col) {
		// Weight, volume and pieces per layer (26-28) show only with the load optimizer, code tape
		// placement (31) only with AUSCUSTOM; all other columns show.
		if (col >= 26 && col <= 28) {
			return loadOptimizerActive;
		}
		return col != 31 || hasAUSCUSTOM;
	}

	/**
	 * Exposes the load optimizer flag read at construction.
	 */
	public boolean isIsLoadOptimizerActive() {
		return loadOptimizerActive;
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		// Read-only dialogs edit nothing; otherwise columns 0-5 and the system user and timestamp
		// (29, 30) stay fixed.
		return !dialogInfo.isReadOnly() && col >= 6 && col != 29 && col != 30;
	}

	@Override
	public Object getValueAt(int row, int col) {
		PlantProductSettings pps = (PlantProductSettings) getObjectAt(row);
		switch (col) {
		case 0:		return pps.getProduct().getCode();
		// Description in the current UI language.
		case 1:		return pps.getProduct().getDescription(ABSSettings.getCurrentLanguage()).getDescription();
		case 2:		return pps.getProduct().getProductGroup() == null ? null : pps.getProduct().getProductGroup().getCode();
		// Type of merchandise shows as text, e.g. type 2 reads key typeOfMerchandise2.
		case 3:		return res.getString("typeOfMerchandise" + pps.getProduct().getTypeOfMerchandise());
		case 4:		return pps.isActive();
		case 5:		return pps.getDefaultStockroom() == null ? null : pps.getDefaultStockroom().getCode();
		case 6:		return pps.getSortAddress();
		case 7:		return pps.isStockItem();
		case 8:		return pps.getMinStock();
		case 9:		return pps.getPutUpType();
		case 10:	return pps.getTreatmentCheck();
		case 11:	return pps.getDeliveryDays();
		case 12:	return pps.getMaxStock();
		case 13:	return pps.getSpecificStockroom();
		case 14:	return pps.isCountOnInscan();
		case 15:	return pps.isInspect();
		case 16:	return pps.getWashProcess();
		case 17:	return pps.getMaxWashes();
		// Column 18 reads whichever field its header names, following the load optimizer flag.
		case 18:	return loadOptimizerActive ? pps.getFulfillmentPackSize() : pps.getFulfillmentGroup();
		case 19:	return pps.getBundleSize();
		case 20:	return pps.getMinimumRating();
		case 21:	return pps.isRepair();
		case 22:	return pps.getMaxCartQty();
		case 23:	return pps.getMinApproval();
		case 24:	return pps.getPackingGroup();
		case 25:	return pps.getPackingProductType();
		case 26:	return pps.getWeightPerPiece();
		case 27:	return pps.getVolumePerPiece();
		case 28:	return pps.getPiecesPerLayer();
		// The system user's name is asked of the app server on each call.
		case 29:	return ProxyAppServer.getInstance().getSysUserName(pps.getSystemUserID());
		case 30:	return pps.getTimestamp();
		case 31:	return pps.getCodeTapePlacement();
		case 32:	return pps.getLabelCopies();
		case 33:	return pps.isPrintLabel();
		// Column 34 and anything past it.
		default:	return pps.getSuppressOnPackingReports();
		}
	}

	/**
	 * Takes the edited value into the row's settings and marks them changed, when the value differs.
	 */
	@Override
	public void setValueAt(Object value, int row, int col) {
		PlantProductSettings pps = (PlantProductSettings) getObjectAt(row);
		// Ignores missing rows, fixed cells and unchanged values, so committing the same value
		// again does not mark the row changed; Objects.equals copes with a null old or new value.
		if (pps == null || !isCellEditable(row, col) || Objects.equals(value, getValueAt(row, col))) {
			return;
		}
		// Boolean columns take only Boolean.TRUE as true; null or any other value clears the flag.
		boolean yes = Boolean.TRUE.equals(value);
		switch (col) {
		case 6:		pps.setSortAddress((String) value); break;
		case 7:		pps.setStockItem(yes); break;
		// Casts follow CLASSES, so an editor must hand back exactly that class.
		case 8:		pps.setMinStock((Integer) value); break;
		case 9:		pps.setPutUpType((Integer) value); break;
		case 10:	pps.setTreatmentCheck((Integer) value); break;
		case 11:	pps.setDeliveryDays((Integer) value); break;
		case 12:	pps.setMaxStock((Integer) value); break;
		case 13:	pps.setSpecificStockroom((StockRoom) value); break;
		case 14:	pps.setCountOnInscan(yes); break;
		case 15:	pps.setInspect(yes); break;
		case 16:	pps.setWashProcess((Integer) value); break;
		case 17:	pps.setMaxWashes((Integer) value); break;
		// Writes the same field that getValueAt reads for this column, keeping column 18's two
		// meanings apart.
		case 18:	if (loadOptimizerActive) {
						pps.setFulfillmentPackSize((Integer) value);
					} else {
						pps.setFulfillmentGroup((Integer) value);
					}
					break;
		case 19:	pps.setBundleSize((Integer) value); break;
		case 20:	pps.setMinimumRating((Integer) value); break;
		case 21:	pps.setRepair(yes); break;
		case 22:	pps.setMaxCartQty((Integer) value); break;
		case 23:	pps.setMinApproval((Integer) value); break;
		case 24:	pps.setPackingGroup((Integer) value); break;
		case 25:	pps.setPackingProductType((Integer) value); break;
		case 26:	pps.setWeightPerPiece((Double) value); break;
		case 27:	pps.setVolumePerPiece((Double) value); break;
		case 28:	pps.setPiecesPerLayer((Integer) value); break;
		case 31:	pps.setCodeTapePlacement((Integer) value); break;
		case 32:	pps.setLabelCopies((Integer) value); break;
		case 33:	pps.setPrintLabel(yes); break;
		// Column 34 is the only editable column left for the default.
		default:	pps.setSuppressOnPackingReports((Integer) value); break;
		}
		// Flags the row's settings and the model as edited before the row is repainted.
		pps.setChangedForUpdate(true);
		isAnythingEdited = true;
		fireTableRowsUpdated(row, row);
	}

	/**
	 * The specific stock rooms of the plant for the type of merchandise, from which a product's is chosen.
	 */
	public List getSpecificStockroomList(Plant plant, int typeOfMerchandise) {
		SelectionCriteria sc = new SelectionCriteria();
		// Conditions limit the rooms to the plant's, to the given type of merchandise, and to
		// rooms whose defaultRoom is false.
		sc.addCondition("plant", 1, plant.getID(), 9);
		sc.addCondition("typeOfMerchandise", 1, typeOfMerchandise, 9);
		sc.addCondition("defaultRoom", 1, Boolean.FALSE, 9);
		try {
			// Copied into a new ArrayList so the caller gets a list of its own.
			return new ArrayList(ProxyAppServer.getInstance().getStockRoomMgr(dialogInfo).genericGetAll(sc, StockRoom.class));
		} catch (Exception e) {
			// Failures go to ExceptionHandler and give an empty list, so the caller sees no rooms
			// instead of an exception.
			ExceptionHandler.handle(e);
			return new ArrayList();
		}
	}

	/**
	 * Returns a combo box with no items set here.
	 */
	public JABSComboBox createSpecificStockroomComboBox(DTODialogInfo dialogInfo) {
		return new JABSComboBox(dialogInfo);
	}

	public static TableCellRenderer createSpecificStockroomRenderer() {
		// A default renderer, so the cell shows the StockRoom's toString text.
		return new DefaultTableCellRenderer();
	}

	public static JABSComboBox createPutUpTypeComboBox(DTODialogInfo dialogInfo) {
		// Each editor and renderer pair below shares one key prefix, so the drop-down list and the
		// cell show the same text for a code.
		return createOptionsComboBox(dialogInfo, "putUpType", PUT_UP_TYPES);
	}

	public static TableCellRenderer createPutUpTypeRenderer() {
		return createOptionsRenderer("putUpType");
	}

	public static JABSComboBox createTreatmentCheckComboBox(DTODialogInfo dialogInfo) {
		return createOptionsComboBox(dialogInfo, "treatmentCheck", TREATMENT_CHECKS);
	}

	public static TableCellRenderer createTreatmentCheckRenderer() {
		return createOptionsRenderer("treatmentCheck");
	}

	public static JABSComboBox createWashProcessComboBox(DTODialogInfo dialogInfo) {
		return createOptionsComboBox(dialogInfo, "washProcess", WASH_PROCESSES);
	}

	public static TableCellRenderer createWashProcessRenderer() {
		return createOptionsRenderer("washProcess");
	}

	public static JABSComboBox createPackingProductTypeComboBox(DTODialogInfo dialogInfo) {
		return createOptionsComboBox(dialogInfo, "packingProductType", PACKING_PRODUCT_TYPES);
	}

	public static TableCellRenderer createPackingProductTypeRenderer() {
		return createOptionsRenderer("packingProductType");
	}

	public static JABSComboBox createCodeTapeComboBox(DTODialogInfo dialogInfo) {
		return createOptionsComboBox(dialogInfo, "codeTapePlacement", CODE_TAPE_PLACEMENTS);
	}

	public static TableCellRenderer createCodeTapeRenderer() {
		return createOptionsRenderer("codeTapePlacement");
	}

	public static JABSComboBox createSuppressOnPackingReportsComboBox(DTODialogInfo dialogInfo) {
		return createOptionsComboBox(dialogInfo, "suppressOnPackingReports", SUPPRESS_ON_PACKING_REPORTS);
	}

	public static TableCellRenderer createSuppressPackingReportsRenderer() {
		return createOptionsRenderer("suppressOnPackingReports");
	}

	private static String optionText(String key, Object value) {
		// Null shows as empty; otherwise the key is the prefix plus the value, e.g. putUpType and
		// 2 read putUpType2.
		return value == null ? "" : res.getString(key + value);
	}

	/**
	 * A combo box of the values, each shown by the text of <code>key + value</code>, and an empty entry.
	 */
	private static JABSComboBox createOptionsComboBox(DTODialogInfo dialogInfo, String key, int[] values) {
		JABSComboBox cmb = new JABSComboBox(dialogInfo);
		ArrayList<Integer> items = new ArrayList<>();
		// The int codes are boxed into Integers so the items match the Integer column class.
		for (int value : values) {
			items.add(value);
		}
		cmb.setItems(items);
		cmb.setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				// Only the shown text changes; the item itself stays the Integer code.
				return super.getListCellRendererComponent(list, optionText(key, value), index, isSelected, cellHasFocus);
			}
		});
		return cmb;
	}

	private static TableCellRenderer createOptionsRenderer(String key) {
		return new DefaultTableCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			protected void setValue(Object value) {
				// Shows the option text instead of the raw Integer.
				setText(optionText(key, value));
			}
		};
	}
}
