package obvatia.forms.contract;

/**
 * Gives the contract's customers its charging of pool losses.
 */
public class EnforceChargeLossForPoolAfterXDays extends EnforceCustomerField {
}
