package obvatia.forms.contract;

/**
 * Gives the contract's customers its garment rent specification.
 */
public class EnforceGarmentRentSpecification extends EnforceCustomerField {
}
