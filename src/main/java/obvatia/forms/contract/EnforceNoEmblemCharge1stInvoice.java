package obvatia.forms.contract;

/**
 * Gives the contract's customers its emblem charge on the first invoice (or not).
 */
public class EnforceNoEmblemCharge1stInvoice extends EnforceCustomerField {
}
