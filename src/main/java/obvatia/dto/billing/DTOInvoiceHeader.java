package obvatia.dto.billing;

import java.io.Serializable;

/**
 * What a list of transactions tells of the invoice of each: its document type (1 invoice, 3 credit note) and bill-to.
 */
public class DTOInvoiceHeader implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int documentType;
	private final long billToCustomerID;

	public DTOInvoiceHeader(int documentType, long billToCustomerID) {
		this.documentType = documentType;
		this.billToCustomerID = billToCustomerID;
	}

	public int getDocumentType() {
		return documentType;
	}

	public long getBillToCustomerID() {
		return billToCustomerID;
	}
}
