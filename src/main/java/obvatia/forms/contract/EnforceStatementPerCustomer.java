package obvatia.forms.contract;

/**
 * Gives the contract's customers its statement per customer.
 */
public class EnforceStatementPerCustomer extends EnforceCustomerField {
}
