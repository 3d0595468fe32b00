/*
 * Table model of route control rows: route number and description, driving date, the driver and
 * the code of the driver's mobile device. It then shows the packing, PDA and settlement states as
 * texts from the RouteStatusControl_Res bundle, plus a ready-for-transfer flag.
 */
package obvatia.models.billing;

import obvatia.bl.billing.RouteControl;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * Route runs with their driver and their state: packing, on the PDA, settlement.
 */
public class RouteControlTableModel extends ABSPOTableModel<RouteControl> {

	private static final long serialVersionUID = 1L;

	private static final String[] COLUMNS = { "colRoute", "colDescription", "colDrivingDate", "colDriver", "colMobileDevice",
			"colPacking", "colPDAStatus", "colReadyForTransfer", "colSettlement" };
	/**
	 * Status codes index these key arrays directly: packing 0 to 2, PDA 0 to 3, settlement 0 to 3;
	 * e.g. packing 1 reads txtPartlyPacked. A code outside its range throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final String[] PACKING = { "txtNotPacked", "txtPartlyPacked", "txtPacked" };
	private static final String[] PDA_STATUS = { "txtNotTransferred", "txtOnPDA", "txtReturned", "txtReset" };
	private static final String[] SETTLEMENT = { "txtNoSettlement", "txtSettlementOpen", "txtSettled", "txtSettlementCompleted" };

	private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("RouteStatusControl_Res");

	@Override
	public int getColumnCount() {
		return COLUMNS.length;
	}

	@Override
	public String getColumnName(int column) {
		return res.getString(COLUMNS[column]);
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return column == 0 ? Long.class : column == 2 ? java.util.Date.class : column == 7 ? Boolean.class : String.class;
	}

	@Override
	public Object getValueAt(int row, int column) {
		RouteControl rc = (RouteControl) getObjectAt(row);
		switch (column) {
		case 0:
			return rc.getRoute().getRouteNumber();
		case 1:
			return rc.getRoute().getDescription();
		case 2:
			return rc.getDrivingDate();
		case 3:
			// Without a driver, columns 3 and 4 are empty; column 4 is also empty when the driver
			// has no mobile device.
			return rc.getDriver() == null ? null : rc.getDriver().getName();
		case 4:
			return rc.getDriver() == null || rc.getDriver().getMobileDevice() == null ? null : rc.getDriver().getMobileDevice().getCode();
		case 5:
			return res.getString(PACKING[rc.getPackingstatus()]);
		case 6:
			return res.getString(PDA_STATUS[rc.getPocketPCStatus()]);
		case 7:
			return rc.isReadyForTransfer();
		// The default branch serves column 8, the settlement state.
		default:
			return res.getString(SETTLEMENT[rc.getSettlementstatus()]);
		}
	}
}
