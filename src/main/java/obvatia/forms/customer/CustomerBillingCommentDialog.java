/*
 * Edits one of the customer's two comments in a wrapped text area of at most 500 characters:
 * INVOICE picks the invoice comment, and any other type the statement comment. The text is read
 * from the form's current customer when the panel is built and written back to it on OK.
 */
package obvatia.forms.customer;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTextArea;

import java.awt.Frame;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * The comment printed on the customer's invoices (type 1) or statements (type 2); OK puts it into the customer of the
 * form.
 */
public class CustomerBillingCommentDialog extends CustomerEditDialog {

	private static final long serialVersionUID = 1L;

	public static final int INVOICE = 1;
	public static final int STATEMENT = 2;

	private final transient JABSPresentationObject form;
	private final int type;
	private JABSTextArea txtComment;

	public CustomerBillingCommentDialog(DTODialogInfo dialogInfo, Frame owner, JABSPresentationObject form, int type) {
		super(dialogInfo, owner);
		this.form = form;
		this.type = type;
		// The dialog is editable only when the form's mode is not 3 and its access level is 0.
		init(res.getString(type == INVOICE ? "titleInvoiceComment" : "titleStatementComment"),
				form.getMode() != 3 && form.getAccessLevel() == 0);
	}

	@Override
	protected JComponent createMainPanel() {
		Customer customer = (Customer) form.getCurrentObject();
		txtComment = new JABSTextArea(6, 50);
		txtComment.setNoOfChars(500);
		txtComment.setLineWrap(true);
		txtComment.setText(type == INVOICE ? customer.getInvoiceComment() : customer.getStatementComment());
		return new JScrollPane(txtComment);
	}

	@Override
	protected boolean applyChanges() {
		// The customer is fetched again here, so the text goes to whatever object the form holds
		// at OK.
		Customer customer = (Customer) form.getCurrentObject();
		if (type == INVOICE) {
			customer.setInvoiceComment(txtComment.getText());
		} else {
			customer.setStatementComment(txtComment.getText());
		}
		// Marks the form changed; this dialog only sets the values and stores nothing itself.
		form.setSomethingChanged(true);
		return true;
	}
}
