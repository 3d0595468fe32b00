package obvatia.bl.customer;

/**
 * The price per kilo of a weighing category of a customer (soiled or clean weight).
 */
public class CustomerWeightPrice extends GenericPrice {

	private static final long serialVersionUID = 1L;

	private WeighingCategoryPerCustomer weighingCategPercustomer;
	private boolean soil;

	public void setWeighingCategPercustomer(WeighingCategoryPerCustomer weighingCategPercustomer) {
		this.weighingCategPercustomer = weighingCategPercustomer;
	}

	public void setSoil(boolean soil) {
		this.soil = soil;
	}
}
