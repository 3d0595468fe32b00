package obvatia.forms.customer;

/**
 * The price fields of a product of a customer, as ContractPricesContainer holds those of a product of a contract.
 * A price field keeps the container it belongs to.
 */
public class PricesContainer {
}
