package obvatia.forms.contract;

/**
 * Gives the contract's customers its soil count.
 */
public class EnforceSoilCount extends EnforceCustomerField {
}
