/*
 * Stand-in for the application server's StockRoomMgr.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.garment.PickList;
import obvatia.bl.garment.PickListLine;
import obvatia.bl.garment.PickListStatus;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

public class StockRoomMgr extends GenericMgr {

	public StockRoomMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	/**
	 * The pick lists that meet the conditions on their properties (stockRoom_id, area) and whose date lies in the
	 * period of the conditions dateFrom and dateTo (each may be left out).
	 */
	public Collection genericDynamicGetAll(SelectionCriteria sc, Class<?> type) throws ServerArchipelException {
		if (type != PickList.class) {
			return genericGetAll(sc, type);
		}
		SelectionCriteria.ConditionObject from = sc == null ? null : sc.getConditionForField("dateFrom");
		SelectionCriteria.ConditionObject to = sc == null ? null : sc.getConditionForField("dateTo");
		List<PickList> result = new ArrayList<>();
		for (PickList pl : store().getAll(PickList.class)) {
			if (matches(pl, sc) && (from == null || !pl.getPickListDate().before((Date) from.getValue()))
					&& (to == null || !pl.getPickListDate().after((Date) to.getValue()))) {
				result.add(pl);
			}
		}
		return result;
	}

	/**
	 * The areas of the stock room (of all stock rooms for -1) in which pick lists are picked, in order.
	 */
	public List<String> getPickListAreas(long stockRoomID) {
		TreeSet<String> areas = new TreeSet<>();
		for (PickList pl : store().getAll(PickList.class)) {
			if (pl.getArea() != null && (stockRoomID == -1 || pl.getStockRoom().getID() == stockRoomID)) {
				areas.add(pl.getArea());
			}
		}
		return new ArrayList<>(areas);
	}

	/**
	 * Cancels a new pick list (status 10 to 90); completes the picking of any other (to 30).
	 */
	public void updatePickListAfterCancel(long pickListID) throws ServerArchipelException {
		PickList pl = (PickList) genericLoad(pickListID, PickList.class);
		pl.setStatus(status("10".equals(pl.getStatus().getCode()) ? "90" : "30"));
		genericUpdate(pl);
	}

	/**
	 * The number of the work order whose items the pick list picks.
	 */
	public long getWONumberForPL(long pickListID) throws ServerArchipelException {
		return ((PickList) genericLoad(pickListID, PickList.class)).getWorkOrderNumber();
	}

	/**
	 * Takes the picked quantities of the lines of the pick list: its picking is completed (30) when every line is
	 * picked in full, else in progress (20).
	 */
	public void confirmPickedItems(PickList pickList) throws ServerArchipelException {
		PickList stored = (PickList) genericLoad(pickList.getID(), PickList.class);
		boolean complete = true;
		for (PickListLine line : stored.getLines()) {
			for (PickListLine picked : pickList.getLines()) {
				if (picked.getID() == line.getID()) {
					line.setPickedQuantity(picked.getPickedQuantity());
				}
			}
			complete &= line.getPickedQuantity() == line.getQuantity();
		}
		stored.setStatus(status(complete ? "30" : "20"));
		genericUpdate(stored);
	}

	private PickListStatus status(String code) throws ServerArchipelException {
		for (PickListStatus s : store().getAll(PickListStatus.class)) {
			if (code.equals(s.getCode())) {
				return s;
			}
		}
		throw new ServerArchipelException("Unknown pick list status " + code);
	}
}
