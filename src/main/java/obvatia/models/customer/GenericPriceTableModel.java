/*
 * Shows the prices of a price field one row per GenericPrice, lets the start date, price and
 * ratification start be edited on prices that have not started yet, and turns the user IDs of a
 * price into names. Names are loaded once per ID through the application access manager and kept
 * in userNames for the model's life. Whether the ratification column shows is fixed at
 * construction from the PRICERATIFICATION module, and the changes-per-week column shows only for
 * priceType 2. Each edit writes straight into the row's price, sets isAnythingEdited and repaints
 * that row.
 */
package obvatia.models.customer;

import obvatia.bl.ABSModules;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.customer.GenericPrice;
import obvatia.bl.customer.GenericRentPrice;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

import java.sql.Date;
import java.util.HashMap;

/**
 * The prices of a price field: 0 start date, 1 price, 2-5 who changed and created them when, 6 start of the
 * ratification (with the module PRICERATIFICATION), 7 priority, 8 general price list, 9 changes per week (rent).
 * A price that has started can't be changed.
 */
public class GenericPriceTableModel extends ABSPOTableModel<GenericPrice> {

	private static final long serialVersionUID = 1L;

	/**
	 * Twelve keys, two more than getColumnCount reports; GenericSalesPriceTableModel maps its
	 * columns 9 and 10 to keys 10 and 11.
	 */
	private static final String[] COLUMNS = { "colStartDate", "colPrice", "colChangedBy", "colChangedOn", "colCreatedBy",
			"colCreatedOn", "colRatificationStartDate", "colPriority", "colPriceList", "colChangesPerWeek", "colVolume",
			"colSizeBillingGroup" };

	protected final DTODialogInfo dialogInfo;
	protected final int priceType;
	private final boolean hasPriceRatification;
	private final HashMap<Long, String> userNames = new HashMap<>();
	private final ABSResourceBundle res = ABSResourceBundle.getBundle("Prices_Res");

	public GenericPriceTableModel(DTODialogInfo dialogInfo, int priceType) {
		this.dialogInfo = dialogInfo;
		this.priceType = priceType;
		// The module is checked once here, so the ratification column's visibility stays fixed for
		// this model.
		hasPriceRatification = ProxyAppServer.getInstance().hasModule(ABSModules.PRICERATIFICATION);
	}

	@Override
	public int getColumnCount() {
		return 10;
	}

	@Override
	public String getColumnName(int column) {
		return res.getString(COLUMNS[column]);
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return column == 0 || column == 6 ? java.util.Date.class : column == 1 ? Double.class : Object.class;
	}

	@Override
	public boolean isColumnSuposeToShow(int column) {
		// Only columns 6 and 9 can hide, each on its own condition; every other column shows.
		return (column != 6 || hasPriceRatification) && (column != 9 || priceType == 2);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		GenericPrice price = (GenericPrice) getObjectAt(row);
		// Only start date, price and ratification start are editable, on prices whose isEditable
		// holds, and then only with flag 'I', no start date yet, or a start date after now; a
		// price that started yesterday stays read-only.
		return (column == 0 || column == 1 || column == 6) && price.isEditable()
				&& (price.getDbFlag() == 'I' || price.getStartDate() == null || price.getStartDate().after(new Date(System.currentTimeMillis())));
	}

	@Override
	public Object getValueAt(int row, int column) {
		GenericPrice price = (GenericPrice) getObjectAt(row);
		switch (column) {
		case 0:
			return price.getStartDate();
		case 1:
			return price.getPrice();
		case 2:
			return userName(price.getSystemUserID());
		case 3:
			return price.getTimestamp();
		case 4:
			return userName(price.getCreationUserID());
		case 5:
			return price.getCreationTimestamp();
		case 6:
			return price.getRatificationStartDate();
		case 7:
			return price.getPriority();
		case 8:
			return price.getGeneralPriceList();
		default:
			// Column 9 and above give the changes per week of a rent price and null for any other
			// price.
			return price instanceof GenericRentPrice ? ((GenericRentPrice) price).getChangesPerWeek() : null;
		}
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		GenericPrice price = (GenericPrice) getObjectAt(row);
		if (column == 0) {
			price.setStartDate((Date) value);
		} else if (column == 1) {
			// An emptied price cell stores 0 rather than null.
			price.setPrice(value == null ? 0 : ((Number) value).doubleValue());
		} else if (column == 6) {
			price.setRatificationStartDate((Date) value);
		} else if (column == 9) {
			price.setVolume(value == null ? 0 : ((Number) value).intValue());
		}
		isAnythingEdited = true;
		fireTableRowsUpdated(row, row);
	}

	private String userName(long userID) {
		// IDs of zero or below have no user and are not looked up.
		if (userID <= 0) {
			return null;
		}
		return userNames.computeIfAbsent(userID, id -> {
			try {
				return ((SysUserProfile) ProxyAppServer.getInstance().getApplicationAccessMgr(dialogInfo).genericLoad(id, SysUserProfile.class))
						.getUserName();
			} catch (Exception e) {
				// A failed load caches the ID as text, so that ID is not asked for again.
				return String.valueOf(id);
			}
		});
	}
}
