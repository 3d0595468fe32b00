package obvatia.forms.contract;

/**
 * Gives the contract's customers its charging of non-garment losses.
 */
public class EnforceNonGarmentChargeLossCharge extends EnforceCustomerField {
}
