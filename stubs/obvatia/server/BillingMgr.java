/*
 * Stand-in for the application server's BillingMgr: the debtors' accounts (finance charges, statements) and the route
 * runs (transfer to the PDA, settlement).
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.billing.ARTransaction;
import obvatia.bl.billing.DTOGenerateStatementsDlgFilter;
import obvatia.bl.billing.InvoiceHeader;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.StopVO;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerBillingInfo;
import obvatia.bl.delivery.PackingNote;
import obvatia.bl.delivery.PackingNoteLine;
import obvatia.bl.delivery.RouteStop;
import obvatia.bl.plant.FormLayout;
import obvatia.callback.CallbackObject;
import obvatia.dto.billing.DTOStatement;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

import java.sql.Date;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class BillingMgr extends GenericMgr {

	public BillingMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	private Stream<ARTransaction> outstandingFinanceCharges() {
		return store().getAll(ARTransaction.class).stream().filter(at -> at.getCutOffDate() != null && at.getInvoiceHeader() == null);
	}

	/**
	 * The latest cut-off date of the finance charges; null when none was generated.
	 */
	public Long getMaxCutOffDate() {
		return store().getAll(ARTransaction.class).stream().map(ARTransaction::getCutOffDate).filter(d -> d != null)
				.max(Comparator.naturalOrder()).map(Date::getTime).orElse(null);
	}

	/**
	 * The earliest cut-off date of the finance charges not invoiced yet; null when there are none.
	 */
	public Long existOutstandingFinanceChargesForCustomer() {
		return outstandingFinanceCharges().map(ARTransaction::getCutOffDate).min(Comparator.naturalOrder()).map(Date::getTime)
				.orElse(null);
	}

	public void removeFinanceChargesForCustomer() {
		outstandingFinanceCharges().forEach(at -> store().remove(at.getID(), ARTransaction.class));
	}

	/**
	 * Charges each debtor of the business unit the percentage of setting FINANCECHARGEPERCENTAGE of the open amount
	 * that fell due before the cut-off date (finance charges bear no finance charge).
	 */
	public void generateFinanceCharges(long buID, long cutOffDate) throws ServerArchipelException {
		Date cutOff = new Date(cutOffDate);
		String setting = AppServer.getInstance().getSetting("FINANCECHARGEPERCENTAGE");
		double percentage = setting.isEmpty() ? 0 : Double.parseDouble(setting);
		Map<Long, Double> overdue = new TreeMap<>();
		for (ARTransaction at : store().getAll(ARTransaction.class)) {
			Customer debtor = store().get(at.getBillToCustomerLinK().getID(), Customer.class);
			if (at.getCutOffDate() == null && at.getAmountOpen() > 0 && at.getDueDate().before(cutOff)
					&& debtor.getBusinessUnit() != null && debtor.getBusinessUnit().getID() == buID) {
				overdue.merge(debtor.getID(), at.getAmountOpen(), Double::sum);
			}
		}
		for (Map.Entry<Long, Double> e : overdue.entrySet()) {
			double charge = round(e.getValue() * percentage / 100);
			if (charge > 0) {
				ARTransaction at = openItem(store().get(e.getKey(), Customer.class), cutOff, cutOff, charge);
				at.setCutOffDate(cutOff);
				genericCreate(at);
			}
		}
	}

	private static ARTransaction openItem(Customer debtor, Date date, Date dueDate, double amount) {
		ARTransaction at = new ARTransaction();
		at.setBillToCustomerLinK(debtor);
		at.setTransactionDate(date);
		at.setDueDate(dueDate);
		at.setAmount(amount);
		at.setAmountOpen(amount);
		return at;
	}

	private static double round(double amount) {
		return Math.round(amount * 100) / 100.0;
	}

	/**
	 * The debtors whose statements the selection asks for, in its order: those of its business unit, number and chain
	 * ranges, statement frequency and layout whose account holds items up to the cut-off date (the statement date
	 * without one), with a balance unless zero balances are included. A final run keeps each debtor's statement under
	 * the next statement number. Returns the debtors' numbers.
	 */
	public List<Long> generateStatements(DTOGenerateStatementsDlgFilter filter, FormLayout layout, boolean finalRun)
			throws ServerArchipelException {
		Date upTo = new Date(filter.getCutOffDate() != 0 ? filter.getCutOffDate() : filter.getStatementDate());
		Map<Long, Double> balances = new HashMap<>();
		for (ARTransaction at : store().getAll(ARTransaction.class)) {
			if (!at.getTransactionDate().after(upTo)) {
				balances.merge(at.getBillToCustomerLinK().getID(), at.getAmountOpen(), Double::sum);
			}
		}
		List<Customer> debtors = store().getAll(Customer.class).stream()
				.filter(c -> balances.containsKey(c.getID()) && selected(c, filter, layout)
						&& (filter.isIncludeZeroAmount() || round(balances.get(c.getID())) != 0))
				.sorted(statementOrder(filter.getSortOn())).collect(Collectors.toList());
		if (finalRun) {
			long number = store().getAll(DTOStatement.class).stream().mapToLong(DTOStatement::getInvoiceNumber).max().orElse(0);
			for (Customer debtor : debtors) {
				DTOStatement statement = new DTOStatement();
				statement.setInvoiceNumber(++number);
				statement.setInvoiceDate(new Date(filter.getStatementDate()));
				statement.setDebtorNumber(debtor.getNumber());
				statement.setDebtorLegalName(debtor.getName());
				statement.setPreBilledAmount(round(balances.get(debtor.getID())));
				genericCreate(statement);
			}
		}
		return debtors.stream().map(Customer::getNumber).collect(Collectors.toList());
	}

	/**
	 * The debtors of the selection that have a final statement of its statement date, in its order.
	 */
	public List<Long> getFinalStatements(DTOGenerateStatementsDlgFilter filter, FormLayout layout) {
		LocalDate day = new Date(filter.getStatementDate()).toLocalDate();
		Set<Long> numbers = store().getAll(DTOStatement.class).stream().filter(s -> s.getInvoiceDate().toLocalDate().equals(day))
				.map(DTOStatement::getDebtorNumber).collect(Collectors.toSet());
		return store().getAll(Customer.class).stream().filter(c -> numbers.contains(c.getNumber()) && selected(c, filter, layout))
				.sorted(statementOrder(filter.getSortOn())).map(Customer::getNumber).collect(Collectors.toList());
	}

	private static boolean selected(Customer debtor, DTOGenerateStatementsDlgFilter filter, FormLayout layout) {
		String chain = debtor.getChain() == null ? null : debtor.getChain().getCode();
		CustomerBillingInfo billing = debtor.getCustomerBillingInfo();
		return debtor.getBusinessUnit() != null && debtor.getBusinessUnit().getID() == filter.getBuID()
				&& debtor.getNumber() >= filter.getMinCustomerNr() && debtor.getNumber() <= filter.getMaxCustomerNr()
				&& (filter.getMinChainCode() == null || chain != null && chain.compareTo(filter.getMinChainCode()) >= 0
						&& chain.compareTo(filter.getMaxChainCode()) <= 0)
				&& (filter.getFrequencyID() == -1 || billing != null && billing.getStatementFrequency() != null
						&& billing.getStatementFrequency().getID() == filter.getFrequencyID())
				&& (layout == null || billing != null && billing.getStatementLayout() != null
						&& billing.getStatementLayout().getID() == layout.getID());
	}

	/**
	 * 1 customer number, 2 name, 3 zip code, 4 route, day and stop, 5 chain and number, 6 chain and name.
	 */
	private Comparator<Customer> statementOrder(int sortOn) {
		Comparator<Customer> byNumber = Comparator.comparingLong(Customer::getNumber);
		Comparator<Customer> byName = Comparator.comparing(c -> String.valueOf(c.getName()));
		Comparator<Customer> byChain = Comparator.comparing(c -> c.getChain() == null ? "" : c.getChain().getCode());
		switch (sortOn) {
		case 2:
			return byName.thenComparing(byNumber);
		case 3:
			return Comparator.comparing((Customer c) -> c.getInvoiceAddress() == null || c.getInvoiceAddress().getZipCode() == null
					? "" : c.getInvoiceAddress().getZipCode()).thenComparing(byNumber);
		case 4:
			return Comparator.comparing(this::routeDayStop).thenComparing(byNumber);
		case 5:
			return byChain.thenComparing(byNumber);
		case 6:
			return byChain.thenComparing(byName);
		default:
			return byNumber;
		}
	}

	/**
	 * The customer's first stop: route number, driving day and stop number; "~" (after all) when it has none.
	 */
	private String routeDayStop(Customer customer) {
		return store().getAll(RouteStop.class).stream().filter(rs -> rs.getCustomer() != null && rs.getCustomer().getID() == customer.getID())
				.map(rs -> String.format("%09d %02d %04d", rs.getRoute().getRouteNumber(),
						rs.getRoute().getDrivingDay() == null ? 0 : rs.getRoute().getDrivingDay().getID(), rs.getStopNumber()))
				.min(Comparator.naturalOrder()).orElse("~");
	}

	private List<InvoiceHeader> invoicesOf(long routeControlID) {
		return store().getAll(InvoiceHeader.class).stream()
				.filter(ih -> ih.getRouteControl() != null && ih.getRouteControl().getID() == routeControlID).collect(Collectors.toList());
	}

	/**
	 * Whether every invoice of the route run has its Vertex tax. The stand-in computes no tax: only a run without
	 * invoices has.
	 */
	public boolean hasAllInvoicesTaxed(long routeControlID) throws ServerArchipelException {
		return invoicesOf(routeControlID).isEmpty();
	}

	public List<RouteControl> getMissingSoilTicketRouteControls(List<Long> routeControlIDs) throws ServerArchipelException {
		return store().getAll(RouteControl.class).stream().filter(rc -> routeControlIDs.contains(rc.getID()) && !rc.isSoilTicketsGenerated())
				.collect(Collectors.toList());
	}

	public boolean existsInvoice(SelectionCriteria sc) throws ServerArchipelException {
		return !genericGetAll(sc, InvoiceHeader.class).isEmpty();
	}

	/**
	 * The stops of the route runs that the driver did not visit, among those that meet the selection.
	 */
	public List<StopVO> getStopsForRCList(SelectionCriteria sc, List<Long> routeControlIDs) throws ServerArchipelException {
		return store().getAll(StopVO.class).stream()
				.filter(s -> routeControlIDs.contains(s.getRouteControl().getID()) && !s.isVisited() && matches(s, sc))
				.collect(Collectors.toList());
	}

	/**
	 * Fills the accountability history of the wearers whose garments the route runs deliver. The stand-in holds no
	 * wearers' garments: there is nothing to fill.
	 */
	public void fillWearerAccountabilityHist(List<Long> routeControlIDs) {
		// no wearers in the stand-in's data
	}

	/**
	 * Marks the route runs ready for transfer to the PDA (action 1), removes the mark (2), or resets runs that are on
	 * the PDA and marks them, so that they are transferred again (3). The client has checked the packing.
	 */
	public void updateRoutesReadyForMarkedTransfer(List<RouteControl> routes, int action, boolean packingNoteObligated)
			throws ServerArchipelException {
		for (RouteControl route : routes) {
			RouteControl rc = genericLoad(route.getID(), RouteControl.class);
			rc.setReadyForTransfer(action != 2);
			if (action == 3) {
				rc.setPocketPCStatus(3);
			}
			genericUpdate(rc);
		}
	}

	/**
	 * Completes the settlement of the route runs: the delivery notes of each run are invoiced directly, one invoice
	 * per debtor, whose amount opens on the debtor's account (due in 30 days). Tells the progress through the callback
	 * and ends it. Returns the new invoices.
	 */
	public List<InvoiceHeader> completeSettlement(CallbackObject callback, List<RouteControl> routes, String formName)
			throws ServerArchipelException {
		List<InvoiceHeader> invoices = new ArrayList<>();
		Date today = Date.valueOf(LocalDate.now());
		try {
			for (RouteControl route : routes) {
				RouteControl rc = genericLoad(route.getID(), RouteControl.class);
				callback.setMessage(rc.getRoute().toString());
				Map<Long, Double> amounts = new TreeMap<>();
				for (PackingNoteLine line : store().getAll(PackingNoteLine.class)) {
					PackingNote pn = store().get(line.getPackingNote().getID(), PackingNote.class);
					if (pn.getRouteControl() != null && pn.getRouteControl().getID() == rc.getID() && line.getPrice() != null) {
						amounts.merge(debtorOf(pn.getCustomer()).getID(), line.getDeliveredAmount() * line.getPrice(), Double::sum);
					}
				}
				long number = store().getAll(InvoiceHeader.class).stream().mapToLong(InvoiceHeader::getInvoiceNumber).max().orElse(0);
				for (Map.Entry<Long, Double> e : amounts.entrySet()) {
					InvoiceHeader ih = new InvoiceHeader();
					ih.setInvoiceNumber(++number);
					ih.setInvoiceDate(today);
					ih.setCustomer(store().get(e.getKey(), Customer.class));
					ih.setRouteControl(rc);
					ih.setAmount(round(e.getValue()));
					ih.setID(genericCreate(ih));
					ARTransaction at = openItem(ih.getCustomer(), today, Date.valueOf(LocalDate.now().plusDays(30)), ih.getAmount());
					at.setInvoiceHeader(ih);
					genericCreate(at);
					invoices.add(ih);
				}
				rc.setInvoicesGenStatus(amounts.isEmpty() ? rc.getInvoicesGenStatus() : 3);
				rc.setSettlementstatus(3);
				genericUpdate(rc);
			}
		} finally {
			callback.finish();
		}
		return invoices;
	}

	/**
	 * The customer that pays the customer's invoices: its debtor, or itself.
	 */
	private Customer debtorOf(Customer customer) {
		Customer c = store().get(customer.getID(), Customer.class);
		return c.getDebtor() == null ? c : store().get(c.getDebtor().getID(), Customer.class);
	}

	/**
	 * The runs of the routes to which invoices of the customer are attached.
	 */
	public List<RouteControl> getRouteControlsWithAttachedInvoiceForCustomer(long customerID, List<Long> routeIDs)
			throws ServerArchipelException {
		List<RouteControl> result = new ArrayList<>();
		for (InvoiceHeader invoice : store().getAll(InvoiceHeader.class)) {
			RouteControl rc = invoice.getRouteControl();
			if (invoice.getCustomer() != null && invoice.getCustomer().getID() == customerID && rc != null
					&& rc.getRoute() != null && routeIDs.contains(rc.getRoute().getID())
					&& result.stream().noneMatch(r -> r.getID() == rc.getID())) {
				result.add(rc);
			}
		}
		return result;
	}
}
