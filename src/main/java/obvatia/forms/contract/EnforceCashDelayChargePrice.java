package obvatia.forms.contract;

/**
 * Gives the contract's customers its cash delay charge prices.
 */
public class EnforceCashDelayChargePrice extends EnforceContractPrices {
}
