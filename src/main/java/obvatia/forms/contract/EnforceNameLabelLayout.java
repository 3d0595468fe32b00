package obvatia.forms.contract;

/**
 * Gives the contract's customers its name label layout.
 */
public class EnforceNameLabelLayout extends EnforceCustomerField {
}
