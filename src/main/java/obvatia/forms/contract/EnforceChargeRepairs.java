package obvatia.forms.contract;

/**
 * Gives the contract's customers its charging of repairs.
 */
public class EnforceChargeRepairs extends EnforceCustomerField {
}
