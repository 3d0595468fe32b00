package obvatia.forms.contract;

/**
 * Gives the contract's customers its charging of non-garment residual values.
 */
public class EnforceNonGarmentChargeResidualValue extends EnforceCustomerField {
}
