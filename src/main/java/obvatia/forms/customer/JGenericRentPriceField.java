package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;

/**
 * The rent price field of a product of a customer; a loan rent price is kept as price type 104.
 */
public class JGenericRentPriceField extends JGenericPriceField {

	private static final long serialVersionUID = 1L;

	private final boolean loanRentPrice;

	public JGenericRentPriceField(DTODialogInfo dialogInfo, boolean loanRentPrice) {
		super(dialogInfo, 2);
		this.loanRentPrice = loanRentPrice;
	}

	public boolean isLoanRentPrice() {
		return loanRentPrice;
	}
}
