package obvatia.forms.contract;

/**
 * Gives the contract's customers its way of sending statements.
 */
public class EnforceSendStatement extends EnforceCustomerField {
}
