package obvatia.forms.contract;

/**
 * Gives the contract's customers its charging of garment losses.
 */
public class EnforceChargeLoss extends EnforceCustomerField {
}
