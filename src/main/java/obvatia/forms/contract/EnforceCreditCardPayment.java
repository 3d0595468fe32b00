package obvatia.forms.contract;

/**
 * Gives the contract's customers its credit card payment.
 */
public class EnforceCreditCardPayment extends EnforceCustomerField {
}
