package obvatia.forms.contract;

/**
 * Gives the contract's customers its charging of variable services.
 */
public class EnforceVariableServices extends EnforceCustomerField {
}
