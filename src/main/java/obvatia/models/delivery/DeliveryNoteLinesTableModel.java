package obvatia.models.delivery;

import obvatia.bl.delivery.PackingNote;
import obvatia.bl.delivery.PackingNoteLine;
import obvatia.forms.delivery.DeliveryNoteLinesTable;
import obvatia.forms.delivery.PLPCUtils;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * The lines of a delivery note. Model columns: 0 sequence, 1 product code, 2 text, 3 unique items, 4 ordered,
 * 5 delivered, 6 balance, 7 size, 8 reference (location), 9 product, 10 finishing method, 11 order reference,
 * 13 to be delivered, 18 delivered COG, 22 grade, 28 price, 29 amount, 37 ordered (editable). The grid edits the
 * ordered and delivered quantities of the lines of an open note; the note saves them.
 */
public class DeliveryNoteLinesTableModel extends ABSPOTableModel<PackingNoteLine> {

	private static final long serialVersionUID = 1L;

	private static final int COLUMNS = 40;

	private final transient DeliveryNoteLinesTable table;
	private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("DeliveryNote_Res");
	private final boolean showPrices = ProxyAppServer.getInstance().getBooleanSettingValue("DVSHOWPRICEINFO");
	private final boolean orderedQtyEditable = ProxyAppServer.getInstance().getBooleanSettingValue("ORDEREDQTYEDITABLE");
	private final int forcePickingFromStock = ProxyAppServer.getInstance().getIntegerSettingValue("FORCEPICKINGFROMSTOCK");

	public DeliveryNoteLinesTableModel(DeliveryNoteLinesTable table) {
		this.table = table;
	}

	@Override
	public int getColumnCount() {
		return COLUMNS;
	}

	@Override
	public String getColumnName(int column) {
		return isColumnSuposeToShow(column) || column == 28 || column == 29 ? res.getString("col" + column) : "";
	}

	@Override
	public boolean isColumnSuposeToShow(int column) {
		switch (column) {
		case 0: case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 10: case 11: case 13: case 18:
		case 22: case 37:
			return true;
		case 28: case 29:
			return showPrices;
		default:
			return false;
		}
	}

	@Override
	public Class<?> getColumnClass(int column) {
		switch (column) {
		case 0: case 4: case 5: case 6: case 13: case 18: case 37:
			return Integer.class;
		case 3:
			return Boolean.class;
		case 28: case 29:
			return Double.class;
		default:
			return String.class;
		}
	}

	@Override
	public Object getValueAt(int row, int column) {
		PackingNoteLine pnl = (PackingNoteLine) getObjectAt(row);
		int ordered = pnl.getStandardAmount() + pnl.getVariationAmount();
		switch (column) {
		case 0:
			return pnl.getPackingSequence();
		case 1:
			return pnl.getProduct().getCode();
		case 2:
			return pnl.getFreeOfChargeReason() == null ? "" : pnl.getFreeOfChargeReason().getDescription();
		case 3:
			return pnl.getProduct().getUniqueItemService() != null && pnl.getProduct().getUniqueItemService().getType() == 2;
		case 4: case 37:
			return ordered;
		case 5:
			return pnl.getDeliveredAmount();
		case 6:
			return ordered > 0 ? ordered - pnl.getDeliveredAmount() : 0;
		case 7:
			return pnl.getSizeDefinition() == null ? "" : pnl.getSizeDefinition().getCode();
		case 8:
			return pnl.getLocation();
		case 9:
			return pnl.getProduct().getDescription(ABSSettings.getCurrentLanguage()).getDescription();
		case 10:
			return pnl.getFinishingMethod() == null ? "" : pnl.getFinishingMethod().getCode();
		case 11:
			return pnl.getOrderReference();
		case 13:
			return pnl.getToBeDeliveredAmount();
		case 18:
			return pnl.getDeliveredCogQty();
		case 22:
			return pnl.getQualityGrade() == null ? "" : pnl.getQualityGrade().getCode();
		case 28:
			return pnl.getPrice();
		case 29:
			return pnl.getPrice() == null ? null : pnl.getPrice() * (pnl.getDeliveredAmount() - pnl.getDeliveredCogQty());
		default:
			return null;
		}
	}

	/**
	 * The quantities of the lines of an open note (status 10 or 20) may be changed with full access: the delivered
	 * ones unless the pieces are counted by pack or issued from stock, the COG ones when they have a price of their
	 * own, the ordered ones when the setting ORDEREDQTYEDITABLE allows it or for what is issued from stock.
	 */
	@Override
	public boolean isCellEditable(int row, int column) {
		PackingNote pn = (PackingNote) table.getParentObject();
		PackingNoteLine pnl = (PackingNoteLine) getObjectAt(row);
		if (table.getAccessLevel() != 0 || pn == null || pn.getStatus() == null
				|| !"10".equals(pn.getStatus().getCode()) && !"20".equals(pn.getStatus().getCode())) {
			return false;
		}
		boolean fromStock = PLPCUtils.isDisposableIssuedFromStock(pnl.getProduct(), forcePickingFromStock);
		switch (column) {
		case 4: case 37:
			return orderedQtyEditable || fromStock;
		case 5:
			return pnl.getProduct().getPackType() != 2 && !fromStock;
		case 18:
			return PLPCUtils.isChargeWashesLogCogDistinctPrice(pnl.getProductListPerCustomer());
		default:
			return false;
		}
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		PackingNoteLine pnl = (PackingNoteLine) getObjectAt(row);
		int quantity = value == null ? 0 : ((Number) value).intValue();
		switch (column) {
		case 4: case 37:
			pnl.setVariationAmount(quantity - pnl.getStandardAmount());
			pnl.setToBeDeliveredAmount(quantity);
			break;
		case 5:
			pnl.setDeliveredAmount(quantity);
			break;
		case 18:
			pnl.setDeliveredCogQty(quantity);
			break;
		default:
			return;
		}
		isAnythingEdited = true;
		fireTableRowsUpdated(row, row);
	}
}
