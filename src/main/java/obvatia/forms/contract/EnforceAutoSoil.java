package obvatia.forms.contract;

/**
 * Gives the contract's customers its automatic soil percentage.
 */
public class EnforceAutoSoil extends EnforceCustomerField {
}
