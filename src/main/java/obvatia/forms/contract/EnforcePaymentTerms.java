package obvatia.forms.contract;

/**
 * Gives the contract's customers its payment terms.
 */
public class EnforcePaymentTerms extends EnforceCustomerField {
}
