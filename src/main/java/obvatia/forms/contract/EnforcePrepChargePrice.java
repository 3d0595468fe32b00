package obvatia.forms.contract;

/**
 * Gives the contract's customers its prep charge prices.
 */
public class EnforcePrepChargePrice extends EnforceContractPrices {
}
