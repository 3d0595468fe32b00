package obvatia.forms.contract;

/**
 * Gives the contract's customers its comment on the statement or on the invoice.
 */
public class EnforceComments extends EnforceCustomerField {
}
