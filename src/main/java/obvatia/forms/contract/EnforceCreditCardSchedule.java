package obvatia.forms.contract;

/**
 * Gives the contract's customers its day of the credit card payment schedule.
 */
public class EnforceCreditCardSchedule extends EnforceCustomerField {
}
