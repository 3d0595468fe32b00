package obvatia.forms.contract;

/**
 * Gives the contract's customers its budget protection.
 */
public class EnforceBudgetProtection extends EnforceCustomerField {
}
