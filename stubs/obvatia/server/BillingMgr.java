/*
 * Stand-in for the application server's BillingMgr: the debtors' accounts (finance charges, statements) and the route
 * runs (transfer to the PDA, settlement).
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.billing.ARTransaction;
import obvatia.bl.billing.ARTransactionType;
import obvatia.bl.billing.DTOGenerateStatementsDlgFilter;
import obvatia.bl.billing.InvoiceAppendix;
import obvatia.bl.billing.InvoiceHeader;
import obvatia.bl.billing.MailMessage;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.StopVO;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerBillingInfo;
import obvatia.bl.delivery.PackingNote;
import obvatia.bl.delivery.PackingNoteLine;
import obvatia.bl.delivery.RouteStop;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.FormLayout;
import obvatia.callback.CallbackObject;
import obvatia.dto.billing.DTOInvoiceHeader;
import obvatia.dto.billing.DTOStatement;
import obvatia.exceptions.ServerArchipelException;
import obvatia.swing.ABSSettings;
import obvatia.util.SelectionCriteria;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.IntPredicate;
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
				ARTransaction at = openItem(store().get(e.getKey(), Customer.class), FINANCE_CHARGE, cutOff, cutOff, charge);
				at.setCutOffDate(cutOff);
				genericCreate(at);
			}
		}
	}

	private static final int INVOICE = 1;
	private static final int FINANCE_CHARGE = 4;

	/**
	 * A new item on the debtor's account of the type (1 invoice ... 4 finance charge), open in full.
	 */
	private ARTransaction openItem(Customer debtor, int typeNumber, Date date, Date dueDate, double amount) {
		ARTransaction at = new ARTransaction();
		at.setARTransactionType(store().getAll(ARTransactionType.class).stream().filter(t -> t.getTypeNumber() == typeNumber)
				.findFirst().orElse(null));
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
				statement.setStatusDesc("Final");
				statement.setInvoicingPlant(store().get(filter.getBuID(), BusinessUnit.class).getPlant());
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
					ih.setDebtor(ih.getCustomer());
					ih.setRouteControl(rc);
					ih.setAmount(round(e.getValue()));
					ih.setID(genericCreate(ih));
					ARTransaction at = openItem(ih.getCustomer(), INVOICE, today, Date.valueOf(LocalDate.now().plusDays(30)), ih.getAmount());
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

	private static final long NO_PARENT = -999L;

	/**
	 * The transactions of the customer or billed to it, of the business unit of the session unless of all (a
	 * transaction without customer or business unit is of its bill-to, of any business unit).
	 */
	private List<ARTransaction> arTransactionsOf(long customerID, boolean allBU) {
		long buID = AppServer.getInstance().getSysUserProfile().getBusinessUnit().getID();
		return store().getAll(ARTransaction.class).stream()
				.filter(at -> at.getCustomer() != null && at.getCustomer().getID() == customerID || at.getBillToCustomerLinK().getID() == customerID)
				.filter(at -> allBU || at.getBusinessUnit() == null || at.getBusinessUnit().getID() == buID)
				.sorted(Comparator.comparing(ARTransaction::getTransactionDate).thenComparing(ARTransaction::getInvoiceNumber))
				.collect(Collectors.toList());
	}

	/**
	 * The debit transactions of the customer: the open ones, or those dated in the period (a bound of 0 or -999 is
	 * open). Each tells the document type and bill-to of its invoice.
	 */
	public List<ARTransaction> getDebitARTransactions(boolean onlyOpen, long customerID, long fromDate, long toDate, boolean allBU) {
		List<ARTransaction> debits = new ArrayList<>();
		for (ARTransaction at : arTransactionsOf(customerID, allBU)) {
			long date = at.getTransactionDate().getTime();
			boolean selected = onlyOpen ? at.getAmountOpen() != 0
					: (fromDate <= 0 || date >= fromDate) && (toDate <= 0 || date <= toDate);
			if (at.getAmount() > 0 && selected) {
				InvoiceHeader ih = at.getInvoiceHeader();
				if (ih != null) {
					Customer billTo = ih.getBillToCustomer() != null ? ih.getBillToCustomer() : at.getBillToCustomerLinK();
					at.setDTOInvoiceHeader(new DTOInvoiceHeader(ih.getDocumentType(), billTo.getID()));
				}
				debits.add(at);
			}
		}
		return debits;
	}

	/**
	 * The credits of the customer not applied in full.
	 */
	public List<ARTransaction> getOpenCreditARTransactions(long customerID, boolean allBU) {
		return arTransactionsOf(customerID, allBU).stream().filter(at -> at.getAmount() < 0 && at.getAmountOpen() != 0)
				.collect(Collectors.toList());
	}

	/**
	 * For a debit the credits applied to it; for a credit the debit it is applied to.
	 */
	public List<ARTransaction> getLinkedARTransactions(long arTransactionID, boolean debit) throws ServerArchipelException {
		if (!debit) {
			ARTransaction parent = genericLoad(arTransactionID, ARTransaction.class).getParentARTransaction();
			return parent == null ? new ArrayList<>() : List.of(genericLoad(parent.getID(), ARTransaction.class));
		}
		return store().getAll(ARTransaction.class).stream()
				.filter(at -> at.getAmount() < 0 && at.getParentARTransaction() != null && at.getParentARTransaction().getID() == arTransactionID)
				.collect(Collectors.toList());
	}

	/**
	 * The customer's open balance by age: not due, overdue 1-30, 31-60, 61-90 and over 90 days.
	 */
	public double[] getAgingAmounts(long customerID) {
		double[] aging = new double[5];
		for (ARTransaction at : arTransactionsOf(customerID, true)) {
			long overdue = ChronoUnit.DAYS.between(at.getDueDate().toLocalDate(), LocalDate.now());
			aging[overdue <= 0 ? 0 : (int) Math.min(4, (overdue + 29) / 30)] += at.getAmountOpen();
		}
		return aging;
	}

	/**
	 * The invoice with its customer and bill-to as they are now.
	 */
	public InvoiceHeader getInvoiceHeader(long id) throws ServerArchipelException {
		InvoiceHeader ih = genericLoad(id, InvoiceHeader.class);
		ih.setCustomer(now(ih.getCustomer()));
		ih.setDebtor(now(ih.getDebtor()));
		ih.setBillToCustomer(now(ih.getBillToCustomer()));
		return ih;
	}

	private Customer now(Customer customer) {
		return customer == null ? null : store().get(customer.getID(), Customer.class);
	}

	/**
	 * Bills the transactions and their invoices to another customer.
	 */
	public void transferTransactionToBillTo(List<Long> arTransactionIDs, long billToCustomerID, List<Long> invoiceHeaderIDs,
			List<ARTransaction> previousARBillTo, long parentCustomerNumber) throws ServerArchipelException {
		Customer billTo = genericLoad(billToCustomerID, Customer.class);
		for (long id : invoiceHeaderIDs) {
			InvoiceHeader ih = genericLoad(id, InvoiceHeader.class);
			ih.setBillToCustomer(billTo);
			ih.setDebtor(billTo);
			genericUpdate(ih);
		}
		for (long id : arTransactionIDs) {
			ARTransaction at = genericLoad(id, ARTransaction.class);
			at.setBillToCustomerLinK(billTo);
			if (at.getInvoiceHeader() != null) {
				at.setInvoiceHeader(genericLoad(at.getInvoiceHeader().getID(), InvoiceHeader.class));
			}
			genericUpdate(at);
		}
	}

	/**
	 * The layout of the consolidated invoice the invoice belongs to; null when it has none.
	 */
	public String getConsolidatedInvoiceLayout(long invoiceHeaderID) throws ServerArchipelException {
		InvoiceHeader parent = genericLoad(genericLoad(invoiceHeaderID, InvoiceHeader.class).getParentInvoiceHeaderID(), InvoiceHeader.class);
		return parent.getFormLayout() == null ? null : parent.getFormLayout().getCode();
	}

	/**
	 * The appendixes of the invoice's customer of the type (a negative type: all but that type).
	 */
	public ArrayList<InvoiceAppendix> getAppendixesToPrintForInvoice(long invoiceHeaderID, int type, boolean print, boolean export)
			throws ServerArchipelException {
		return appendixes(invoiceHeaderID, t -> type < 0 ? t != -type : t == type);
	}

	/**
	 * All appendixes of the invoice's customer.
	 */
	public ArrayList<InvoiceAppendix> getAppendixesToPrintForInvoice(long invoiceHeaderID, boolean print, boolean export)
			throws ServerArchipelException {
		return appendixes(invoiceHeaderID, t -> true);
	}

	private ArrayList<InvoiceAppendix> appendixes(long invoiceHeaderID, IntPredicate type) throws ServerArchipelException {
		long customerID = genericLoad(invoiceHeaderID, InvoiceHeader.class).getCustomer().getID();
		return store().getAll(InvoiceAppendix.class).stream()
				.filter(ia -> ia.getCustomer() != null && ia.getCustomer().getID() == customerID && type.test(ia.getInvoiceAppendixType()))
				.collect(Collectors.toCollection(ArrayList::new));
	}

	/**
	 * The consolidated invoices numbered and dated in the ranges (-1 or 0: open), with the invoices they consolidate;
	 * the client asks for any business unit, frequency and customer (-1).
	 */
	public ArrayList<InvoiceHeader> getConsolidatedInvoices(long invoiceDate, long buID, long frequencyID, long customerFrom,
			long customerTo, long invoiceNrFrom, long invoiceNrTo, long dateFrom, long dateTo, boolean test, boolean finalRun,
			boolean consolidated, boolean direct, boolean children, long routeID) throws ServerArchipelException {
		ArrayList<InvoiceHeader> found = new ArrayList<>();
		for (InvoiceHeader ih : store().getAll(InvoiceHeader.class)) {
			if (ih.getParentInvoiceHeaderID() == NO_PARENT) {
				continue;
			}
			InvoiceHeader parent = genericLoad(ih.getParentInvoiceHeaderID(), InvoiceHeader.class);
			long date = parent.getInvoiceDate().getTime();
			if ((invoiceNrFrom <= 0 || parent.getInvoiceNumber() >= invoiceNrFrom) && (invoiceNrTo <= 0 || parent.getInvoiceNumber() <= invoiceNrTo)
					&& (dateFrom <= 0 || date >= dateFrom) && (dateTo <= 0 || date <= dateTo)) {
				found.add(getInvoiceHeader(ih.getID()));
			}
		}
		return found;
	}

	/**
	 * The other invoices of the invoice's split-up: same code, customer, date, frequency and business unit.
	 */
	public ArrayList<InvoiceHeader> getAddSplitUpInvoices(long invoiceHeaderID, long customerID, long invoiceDate, long frequencyID,
			long buID, int documentType, String status, boolean print, boolean export) throws ServerArchipelException {
		String code = genericLoad(invoiceHeaderID, InvoiceHeader.class).getSplitUpCode();
		return store().getAll(InvoiceHeader.class).stream()
				.filter(ih -> ih.getID() != invoiceHeaderID && code != null && code.equals(ih.getSplitUpCode()))
				.filter(ih -> ih.getCustomer().getID() == customerID && ih.getInvoiceDate().getTime() == invoiceDate)
				.filter(ih -> ih.getInvoiceFrequency().getID() == frequencyID && ih.getInvoiceBusinessUnit().getID() == buID)
				.collect(Collectors.toCollection(ArrayList::new));
	}

	/**
	 * Adds the message to the log of an e-mailing (a new log in the outbox when no name is given) and tells it through
	 * the callback; returns the log's name.
	 */
	public String writeSendInvoicesLog(CallbackObject callback, String logName, String message, int documentType, boolean append)
			throws ServerArchipelException {
		String name = logName != null ? logName : "SendInvoices_" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new java.util.Date()) + ".log";
		try {
			Files.writeString(new File(ABSSettings.getPathOutbox(), name).toPath(), message == null ? "" : message + System.lineSeparator(),
					StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		} catch (IOException e) {
			throw new ServerArchipelException("The log " + name + " can't be written: " + e.getMessage());
		}
		if (message != null) {
			callback.setMessage(message);
		}
		return name;
	}

	/**
	 * E-mails the invoices (document type 1) or credit notes (3): one message per debtor to its billing address, with
	 * the files exported for each invoice (<code>debtorNr_invoiceNr*</code> in the PDF export folder) attached. The
	 * messages are written as .eml files into the outbox.
	 */
	public List<MailMessage> sendAllInvoices(CallbackObject callback, String logName, ArrayList invoices, int documentType, String dialogName)
			throws ServerArchipelException {
		Map<Long, List<InvoiceHeader>> perDebtor = new LinkedHashMap<>();
		for (Object o : invoices) {
			InvoiceHeader ih = getInvoiceHeader(((InvoiceHeader) o).getID());
			perDebtor.computeIfAbsent(ih.getDebtor().getID(), id -> new ArrayList<>()).add(ih);
		}
		List<MailMessage> messages = new ArrayList<>();
		for (List<InvoiceHeader> list : perDebtor.values()) {
			Customer debtor = list.get(0).getDebtor();
			String to = debtor.getCustomerBillingInfo() == null ? null : debtor.getCustomerBillingInfo().getEmailAddress();
			String subject = (documentType == 3 ? "Credit note " : "Invoice ")
					+ list.stream().map(ih -> String.valueOf(ih.getInvoiceNumber())).collect(Collectors.joining(", "));
			MailMessage message;
			if (to == null || to.isBlank()) {
				message = new MailMessage(to, subject, "not sent: debtor " + debtor.getNumber() + " has no e-mail address");
			} else {
				File eml = writeEml(debtor, to, subject, list);
				message = new MailMessage(to, subject, "sent (" + eml.getName() + ")");
			}
			writeSendInvoicesLog(callback, logName, message.toString(), documentType, true);
			messages.add(message);
		}
		return messages;
	}

	private File writeEml(Customer debtor, String to, String subject, List<InvoiceHeader> invoices) throws ServerArchipelException {
		String boundary = "ABS-" + System.nanoTime();
		StringBuilder eml = new StringBuilder();
		eml.append("From: ").append(AppServer.getInstance().getSetting("EMAILSENDER")).append("\r\n");
		eml.append("To: ").append(to).append("\r\n");
		eml.append("Subject: ").append(subject).append("\r\n");
		eml.append("MIME-Version: 1.0\r\n");
		eml.append("Content-Type: multipart/mixed; boundary=\"").append(boundary).append("\"\r\n\r\n");
		eml.append("--").append(boundary).append("\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n");
		eml.append("Dear ").append(debtor.getName()).append(",\r\n\r\nPlease find attached: ").append(subject).append(".\r\n");
		File folder = new File(AppServer.getInstance().getSetting("PDFEXPORTPATH"));
		try {
			for (InvoiceHeader ih : invoices) {
				String prefix = debtor.getNumber() + "_" + ih.getInvoiceNumber();
				File[] files = folder.listFiles((dir, name) -> name.equals(prefix + ".txt") || name.startsWith(prefix + "_"));
				for (File file : files == null ? new File[0] : files) {
					eml.append("--").append(boundary).append("\r\nContent-Type: text/plain; name=\"").append(file.getName())
							.append("\"\r\nContent-Disposition: attachment; filename=\"").append(file.getName())
							.append("\"\r\nContent-Transfer-Encoding: base64\r\n\r\n")
							.append(Base64.getMimeEncoder().encodeToString(Files.readAllBytes(file.toPath()))).append("\r\n");
				}
			}
			eml.append("--").append(boundary).append("--\r\n");
			File file = new File(ABSSettings.getPathOutbox(), debtor.getNumber() + "_" + boundary + ".eml");
			Files.writeString(file.toPath(), eml, StandardCharsets.UTF_8);
			return file;
		} catch (IOException e) {
			throw new ServerArchipelException("The e-mail to " + to + " can't be written: " + e.getMessage());
		}
	}

	/**
	 * The statements of the customer's debtor, the latest first.
	 */
	public List<DTOStatement> getStatements(long customerID) throws ServerArchipelException {
		Customer customer = genericLoad(customerID, Customer.class);
		long debtorNumber = customer.getDebtor() == null ? customer.getNumber() : customer.getDebtor().getNumber();
		return store().getAll(DTOStatement.class).stream().filter(s -> s.getDebtorNumber() == debtorNumber)
				.sorted(Comparator.comparing(DTOStatement::getInvoiceDate).reversed()).collect(Collectors.toList());
	}

	/**
	 * Charges the amount to the customer's card at the payment service, which can't be reached from here: the payment
	 * is always declined.
	 */
	public void payByCard(long customerID, List<Long> arTransactionIDs, double amount) throws ServerArchipelException {
		throw new ServerArchipelException("The card payment service can't be reached: the payment of " + amount + " is declined.");
	}
}
