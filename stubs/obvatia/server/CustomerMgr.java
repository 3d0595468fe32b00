/*
 * Stand-in for the application server's CustomerMgr.
 */
package obvatia.server;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Country;
import obvatia.bl.customer.Currency;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.GeneralPriceList;
import obvatia.exceptions.ServerArchipelException;

import java.util.ArrayList;
import java.util.stream.Collectors;

public class CustomerMgr extends GenericMgr {

	public CustomerMgr(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	/**
	 * The general price lists of the price type (a contract may use any of them).
	 */
	public ArrayList<GeneralPriceList> getAllGeneralPriceListForCombo(long contractID, int priceType) throws ServerArchipelException {
		return store().getAll(GeneralPriceList.class).stream().filter(l -> l.getPriceType() == priceType)
				.collect(Collectors.toCollection(ArrayList::new));
	}

	/**
	 * The customer's currency, else that of its country.
	 */
	public Currency getCustomerCurrency(long customerID) throws ServerArchipelException {
		Customer customer = genericLoad(customerID, Customer.class);
		return customer.getCurrency() != null || customer.getCountry() == null ? customer.getCurrency()
				: genericLoad(customer.getCountry().getID(), Country.class).getDefaultCurrency();
	}
}
