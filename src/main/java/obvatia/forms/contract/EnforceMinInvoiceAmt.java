package obvatia.forms.contract;

/**
 * Gives the contract's customers its minimum invoice amount.
 */
public class EnforceMinInvoiceAmt extends EnforceCustomerField {
}
