package obvatia.forms.contract;

/**
 * Gives the contract's customers its charging of repairs per change of garment.
 */
public class EnforceChargeRepairsCOG extends EnforceCustomerField {
}
