package obvatia.forms.contract;

/**
 * Gives the contract's customers its put-on of the financial charge.
 */
public class EnforcePutOn extends EnforceCustomerField {
}
