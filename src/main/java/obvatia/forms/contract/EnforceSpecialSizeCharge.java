package obvatia.forms.contract;

/**
 * Gives the contract's customers its special size charging.
 */
public class EnforceSpecialSizeCharge extends EnforceCustomerField {
}
