package obvatia.forms.contract;

/**
 * Gives the contract's customers its prep charge on the first invoice (or not).
 */
public class EnforceNoPrepCharge1stInvoice extends EnforceCustomerField {
}
