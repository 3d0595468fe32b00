package obvatia.forms.contract;

/**
 * Gives the contract's customers its purchase order requirement.
 */
public class EnforcePoRequired extends EnforceCustomerField {
}
