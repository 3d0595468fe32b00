package obvatia.forms.contract;

/**
 * Gives the contract's customers its statement frequency.
 */
public class EnforceFrequencyStatement extends EnforceCustomerField {
}
