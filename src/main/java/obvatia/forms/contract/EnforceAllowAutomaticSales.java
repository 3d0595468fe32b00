package obvatia.forms.contract;

/**
 * Gives the contract's customers its automatic sales.
 */
public class EnforceAllowAutomaticSales extends EnforceCustomerField {
}
