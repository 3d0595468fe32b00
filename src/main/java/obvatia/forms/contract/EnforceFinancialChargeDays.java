package obvatia.forms.contract;

/**
 * Gives the contract's customers its days before a financial charge.
 */
public class EnforceFinancialChargeDays extends EnforceCustomerField {
}
