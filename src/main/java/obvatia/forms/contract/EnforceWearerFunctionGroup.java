package obvatia.forms.contract;

/**
 * Gives the contract's customers its wearer function group.
 */
public class EnforceWearerFunctionGroup extends EnforceCustomerField {
}
