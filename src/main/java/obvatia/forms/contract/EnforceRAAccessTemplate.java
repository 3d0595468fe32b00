package obvatia.forms.contract;

/**
 * Gives the contract's customers its mobile application access template.
 */
public class EnforceRAAccessTemplate extends EnforceCustomerField {
}
