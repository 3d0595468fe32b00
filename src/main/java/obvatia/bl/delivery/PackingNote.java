/*
 * Holds a delivery note's header fields, its lines and its containers, and other code reads and
 * fills them field by field. Both lists start empty. The collection setters copy their argument
 * into a new ArrayList, so later changes to the caller's collection do not reach the note. The
 * getters hand out the live lists, so adding to a returned list changes the note itself.
 * isEmptyPackingNote looks only at the line list, so its answer depends on the lines having been
 * set or added first.
 */
package obvatia.bl.delivery;

import obvatia.bl.PersistentObject;
import obvatia.bl.Status;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.DistributionPoint;
import obvatia.bl.garment.ReasonCode;
import obvatia.bl.plant.BusinessUnit;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A delivery note (packing note) of a customer's distribution point: its header and its lines. Status "10" open,
 * "20" in progress. Origin 0 manual, 1 from the delivery standard, 11/12 orders, 16 customer packing note.
 */
public class PackingNote extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long noteNumber;
	private Date deliveryDate;
	private Customer customer;
	private DistributionPoint distributionPoint;
	private RouteStop routeStop;
	private RouteControl routeControl;
	/**
	 * Like origin, cleanroomBatch, linkedNote and freeOfChargeReason, this field has only a
	 * getter. A new note therefore reports 0, false or null for these until they are filled some
	 * other way.
	 */
	private int sequenceNumber;
	private Status status;
	private int origin;
	private boolean cleanroomBatch;
	private boolean linkedNote;
	private ReasonCode freeOfChargeReason;
	private BusinessUnit processBU;
	private BusinessUnit internalProcessingBU;
	private BusinessUnit invoiceBU;
	/**
	 * Starts as an empty list rather than null, so isEmptyPackingNote and getAllPackingNoteLines
	 * work on a freshly built note.
	 */
	private ArrayList<PackingNoteLine> allPackingNoteLines = new ArrayList<>();
	private ArrayList<PackingNoteContainer> allPNContainers = new ArrayList<>();

	public PackingNote() {
	}

	/**
	 * Sets only the ID. Every other field keeps its Java default, and both lists start empty.
	 */
	public PackingNote(long id) {
		setID(id);
	}

	public long getNoteNumber() {
		return noteNumber;
	}

	public void setNoteNumber(long noteNumber) {
		this.noteNumber = noteNumber;
	}

	public Date getDeliveryDate() {
		return deliveryDate;
	}

	public void setDeliveryDate(Date deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public DistributionPoint getDistributionPoint() {
		return distributionPoint;
	}

	public void setDistributionPoint(DistributionPoint distributionPoint) {
		this.distributionPoint = distributionPoint;
	}

	public RouteStop getRouteStop() {
		return routeStop;
	}

	public void setRouteStop(RouteStop routeStop) {
		this.routeStop = routeStop;
	}

	/**
	 * The run of the route that delivers the note.
	 */
	public RouteControl getRouteControl() {
		return routeControl;
	}

	public void setRouteControl(RouteControl routeControl) {
		this.routeControl = routeControl;
	}

	public int getSequenceNumber() {
		return sequenceNumber;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public int getOrigin() {
		return origin;
	}

	public boolean isCleanroomBatch() {
		return cleanroomBatch;
	}

	public boolean isLinkedNote() {
		return linkedNote;
	}

	/**
	 * A note without lines: its invoice business unit is fixed by its first line.
	 */
	public boolean isEmptyPackingNote() {
		return allPackingNoteLines.isEmpty();
	}

	public ReasonCode getFreeOfChargeReason() {
		return freeOfChargeReason;
	}

	public BusinessUnit getProcessBU() {
		return processBU;
	}

	public void setProcessBU(BusinessUnit processBU) {
		this.processBU = processBU;
	}

	public BusinessUnit getInternalProcessingBU() {
		return internalProcessingBU;
	}

	public void setInternalProcessingBU(BusinessUnit internalProcessingBU) {
		this.internalProcessingBU = internalProcessingBU;
	}

	public BusinessUnit getInvoiceBU() {
		return invoiceBU;
	}

	public void setInvoiceBU(BusinessUnit invoiceBU) {
		this.invoiceBU = invoiceBU;
	}

	/**
	 * Returns the live raw List, not a copy. Callers get untyped elements, and their edits change
	 * the note's lines.
	 */
	public List getAllPackingNoteLines() {
		return allPackingNoteLines;
	}

	public void setAllPackingNoteLines(Collection<PackingNoteLine> lines) {
		// Copies the given lines into a new list; a null argument makes the ArrayList constructor
		// throw NullPointerException.
		allPackingNoteLines = new ArrayList<>(lines);
	}

	public List<PackingNoteContainer> getAllPNContainers() {
		return allPNContainers;
	}

	public void setAllPNContainers(Collection<PackingNoteContainer> containers) {
		// Copies the containers the same way as the lines; an empty collection leaves the note
		// with no containers.
		allPNContainers = new ArrayList<>(containers);
	}
}
