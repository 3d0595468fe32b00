package obvatia.forms.contract;

/**
 * Gives the contract's customers its invoice frequency.
 */
public class EnforceInvoiceFrequency extends EnforceCustomerField {
}
