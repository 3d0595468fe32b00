package obvatia.forms.contract;

/**
 * Gives the contract's customers its merchandise buyout charge.
 */
public class EnforceMerchandiseBuyoutCharge extends EnforceCustomerField {
}
