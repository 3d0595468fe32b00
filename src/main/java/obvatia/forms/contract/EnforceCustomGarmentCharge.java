package obvatia.forms.contract;

/**
 * Gives the contract's customers its custom garment charge.
 */
public class EnforceCustomGarmentCharge extends EnforceCustomerField {
}
