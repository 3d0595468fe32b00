package obvatia.forms.contract;

/**
 * Gives the contract's customers its exchange charge prices.
 */
public class EnforceExchangeChargePrice extends EnforceContractPrices {
}
