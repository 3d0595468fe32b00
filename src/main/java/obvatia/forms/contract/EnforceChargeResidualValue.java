package obvatia.forms.contract;

/**
 * Gives the contract's customers its charging of garment residual values.
 */
public class EnforceChargeResidualValue extends EnforceCustomerField {
}
