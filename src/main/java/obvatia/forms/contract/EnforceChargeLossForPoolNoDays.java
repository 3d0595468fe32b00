package obvatia.forms.contract;

/**
 * Gives the contract's customers its days after which pool losses are charged.
 */
public class EnforceChargeLossForPoolNoDays extends EnforceCustomerField {
}
