package obvatia.forms.contract;

/**
 * Gives the contract's customers its internet ordering.
 */
public class EnforceInternetOrdering extends EnforceCustomerField {
}
