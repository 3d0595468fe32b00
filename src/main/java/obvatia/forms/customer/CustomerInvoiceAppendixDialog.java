/*
 * Lists and edits the invoice appendixes passed in, as a child list on top of ABSChildListDialog,
 * and marks the form changed when the list is handed back. Rows show the type, the description and
 * whether the report type is 1. getEditPanel builds the matching fields, and mapEditPanelToItem
 * checks the type before copying them back. Editing is allowed only when the form's mode is not 3
 * and its access level is 0.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.billing.InvoiceAppendix;
import obvatia.forms.ABSChildListDialog;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSNumberTextField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSResourceBundle;

import java.awt.Frame;
import java.util.List;

import javax.swing.JComponent;

/**
 * The appendixes printed with a customer's invoices; OK hands them back to the form's list.
 */
public class CustomerInvoiceAppendixDialog extends ABSChildListDialog {

	private static final long serialVersionUID = 1L;

	private static final ABSResourceBundle res = ABSResourceBundle.getBundle("Customer_Res");

	private final transient JABSPresentationObject form;
	private JABSNumberTextField txtType;
	private JABSStringTextField txtDescription;
	private JABSCheckBox cbExported;

	public CustomerInvoiceAppendixDialog(DTODialogInfo dialogInfo, Frame owner, JABSPresentationObject form, List appendixes) {
		super(dialogInfo, owner, res.getString("titleInvoiceAppendixes"), false, form.getMode() != 3 && form.getAccessLevel() == 0);
		this.form = form;
		populate(appendixes);
	}

	@Override
	protected String[] getColumnNames() {
		return new String[] { res.getString("colAppendixType"), res.getString("colDescription"), res.getString("colExported") };
	}

	@Override
	protected Object getValueAt(PersistentObject item, int column) {
		InvoiceAppendix appendix = (InvoiceAppendix) item;
		// The third column shows true only for report type 1; any other report type shows false.
		return column == 0 ? (Object) appendix.getInvoiceAppendixType() : column == 1 ? appendix.getDescription()
				: (Object) (appendix.getReportType() == 1);
	}

	@Override
	protected PersistentObject createItem() {
		// A new appendix starts with the defaults of InvoiceAppendix, and a type above zero must
		// be entered before it is accepted.
		return new InvoiceAppendix();
	}

	@Override
	protected JComponent getEditPanel(PersistentObject item) {
		InvoiceAppendix appendix = (InvoiceAppendix) item;
		txtType = new JABSNumberTextField();
		txtType.setNoOfChars(3);
		txtType.setPositive(true);
		txtType.setValue(appendix.getInvoiceAppendixType());
		txtDescription = new JABSStringTextField(30);
		txtDescription.setNoOfChars(40);
		txtDescription.setText(appendix.getDescription());
		cbExported = new JABSCheckBox();
		cbExported.setSelected(appendix.getReportType() == 1);
		return createEditPanel(res.getString("colAppendixType"), txtType, res.getString("colDescription"), txtDescription,
				res.getString("colExported"), cbExported);
	}

	/**
	 * An appendix type is printed once.
	 */
	@Override
	protected boolean mapEditPanelToItem(PersistentObject item) {
		// A type of 0 or less is refused before the duplicate check runs.
		if (txtType.getValue() <= 0) {
			return refuse(res.getString("msgAppendixTypeMissing"));
		}
		for (Object o : listPanel.getItems()) {
			InvoiceAppendix other = (InvoiceAppendix) o;
			// The edited appendix and those flagged 'D' are skipped. With types 1 and 3 listed,
			// entering 3 for a new appendix is refused, but it is accepted once the type-3
			// appendix is deleted.
			if (other != item && other.getDbFlag() != 'D' && other.getInvoiceAppendixType() == txtType.getValue()) {
				return refuse(res.getString("msgAppendixTypeExists"));
			}
		}
		InvoiceAppendix appendix = (InvoiceAppendix) item;
		appendix.setInvoiceAppendixType((int) txtType.getValue());
		appendix.setDescription(txtDescription.getText());
		// The checkbox maps to report type 1 when ticked and 2 otherwise, so a report type other
		// than 1 or 2 becomes 2 once the appendix is edited.
		appendix.setReportType(cbExported.isSelected() ? 1 : 2);
		return true;
	}

	@Override
	protected void handBack(List items) {
		// Each handback marks the form as changed, whether or not any appendix differs.
		super.handBack(items);
		form.setSomethingChanged(true);
	}
}
