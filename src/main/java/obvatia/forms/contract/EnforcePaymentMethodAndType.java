package obvatia.forms.contract;

/**
 * Gives the contract's customers its payment type.
 */
public class EnforcePaymentMethodAndType extends EnforceCustomerField {
}
