package obvatia.bl.delivery;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.plant.BusinessUnit;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

/**
 * A delivery note (packing note): what is delivered to a customer at a stop on a date, one line per product.
 */
public class PackingNote extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long noteNumber;
	private Customer customer;
	private RouteStop routeStop;
	private Date deliveryDate;
	private BusinessUnit processBU;
	private ArrayList<PackingNoteLine> allPackingNoteLines = new ArrayList<>();

	public long getNoteNumber() {
		return noteNumber;
	}

	public void setNoteNumber(long noteNumber) {
		this.noteNumber = noteNumber;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	/**
	 * The stop (customer's department) the note is delivered at.
	 */
	public RouteStop getRouteStop() {
		return routeStop;
	}

	public void setRouteStop(RouteStop routeStop) {
		this.routeStop = routeStop;
	}

	public Date getDeliveryDate() {
		return deliveryDate;
	}

	public void setDeliveryDate(Date deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public BusinessUnit getProcessBU() {
		return processBU;
	}

	public void setProcessBU(BusinessUnit processBU) {
		this.processBU = processBU;
	}

	public List<PackingNoteLine> getAllPackingNoteLines() {
		return allPackingNoteLines;
	}
}
