package obvatia.forms.contract;

/**
 * Gives the contract's customers its attaching of invoices.
 */
public class EnforceAttachInvoice extends EnforceCustomerField {
}
