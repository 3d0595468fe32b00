package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.delivery.Route;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of the items to pick from a stock room. Types: 1 manual (for a work order), 2 optimized, 4 route based
 * (the load of a truck). A list on a mobile device is being picked with that device.
 */
public class PickList extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private int pickListType;
	private PickListStatus status;
	private Date pickListDate;
	private StockRoom stockRoom;
	private String area;
	private long workOrderNumber;
	private Route route;
	private MobileDevice mobileDevice;
	private ArrayList<PickListLine> lines = new ArrayList<>();

	public int getPickListType() {
		return pickListType;
	}

	public void setPickListType(int pickListType) {
		this.pickListType = pickListType;
	}

	public PickListStatus getStatus() {
		return status;
	}

	public void setStatus(PickListStatus status) {
		this.status = status;
	}

	public Date getPickListDate() {
		return pickListDate;
	}

	public void setPickListDate(Date pickListDate) {
		this.pickListDate = pickListDate;
	}

	public StockRoom getStockRoom() {
		return stockRoom;
	}

	public void setStockRoom(StockRoom stockRoom) {
		this.stockRoom = stockRoom;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public long getWorkOrderNumber() {
		return workOrderNumber;
	}

	public void setWorkOrderNumber(long workOrderNumber) {
		this.workOrderNumber = workOrderNumber;
	}

	public Route getRoute() {
		return route;
	}

	public void setRoute(Route route) {
		this.route = route;
	}

	public MobileDevice getMobileDevice() {
		return mobileDevice;
	}

	public void setMobileDevice(MobileDevice mobileDevice) {
		this.mobileDevice = mobileDevice;
	}

	public List<PickListLine> getLines() {
		return lines;
	}

	public void addLine(PickListLine line) {
		lines.add(line);
	}
}
