/*
 * Lists the surveys held with a customer (survey type, date, remark) for editing. The
 * ABSChildListDialog base drives the list: createItem makes a survey dated now, getEditPanel fills
 * a survey-type combo, a date field and a remark field, and mapEditPanelToItem checks and copies
 * them back. handBack returns the list and marks the form changed. The dialog is editable only
 * when the form's mode is not 3 and its access level is 0.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerSurveyType;
import obvatia.bl.customer.SurveyType;
import obvatia.forms.ABSChildListDialog;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSResourceBundle;

import java.awt.Frame;
import java.sql.Date;
import java.util.List;

import javax.swing.JComponent;

/**
 * The surveys held with a customer; OK hands them back to the form's list.
 */
public class CustomerSurveyTypeDialog extends ABSChildListDialog {

	private static final long serialVersionUID = 1L;

	private static final ABSResourceBundle res = ABSResourceBundle.getBundle("Customer_Res");

	private final transient JABSPresentationObject form;
	private SurveyTypeComboBox cmbSurveyType;
	private JABSDateField dfDate;
	private JABSStringTextField txtRemark;

	public CustomerSurveyTypeDialog(DTODialogInfo dialogInfo, Frame owner, Customer customer, JABSPresentationObject form,
			List surveyTypes) {
		super(dialogInfo, owner, res.getString("titleSurveys"), false, form.getMode() != 3 && form.getAccessLevel() == 0);
		this.form = form;
		// Fills the table from the list the caller passed in.
		populate(surveyTypes);
	}

	@Override
	protected String[] getColumnNames() {
		return new String[] { res.getString("colSurveyType"), res.getString("colDate"), res.getString("colRemark") };
	}

	@Override
	protected Object getValueAt(PersistentObject item, int column) {
		CustomerSurveyType survey = (CustomerSurveyType) item;
		// Column 0 is the survey type, 1 the date, and any other index the remark.
		return column == 0 ? survey.getSurveyType() : column == 1 ? survey.getSurveyDate() : survey.getRemark();
	}

	@Override
	protected PersistentObject createItem() {
		CustomerSurveyType survey = new CustomerSurveyType();
		// A new survey starts dated at the current time of this client.
		survey.setSurveyDate(new Date(System.currentTimeMillis()));
		return survey;
	}

	@Override
	protected JComponent getEditPanel(PersistentObject item) {
		CustomerSurveyType survey = (CustomerSurveyType) item;
		// Each opening of the edit panel makes and loads a fresh combo box, so newly added survey
		// types appear.
		cmbSurveyType = SurveyTypeComboBox.createComboBox(getDialogInfo());
		cmbSurveyType.setSelectedItem(survey.getSurveyType());
		dfDate = new JABSDateField();
		dfDate.setDate(survey.getSurveyDate());
		txtRemark = new JABSStringTextField(30);
		txtRemark.setNoOfChars(100);
		txtRemark.setText(survey.getRemark());
		return createEditPanel(res.getString("colSurveyType"), cmbSurveyType, res.getString("colDate"), dfDate,
				res.getString("colRemark"), txtRemark);
	}

	/**
	 * The survey type and its date must be filled.
	 */
	@Override
	protected boolean mapEditPanelToItem(PersistentObject item) {
		// Refuses when either field is empty; nothing is copied into the survey until both are
		// present.
		if (cmbSurveyType.getSelectedItem() == null || dfDate.getSQLDate() == null) {
			return refuse(res.getString("msgSurveyMissing"));
		}
		CustomerSurveyType survey = (CustomerSurveyType) item;
		survey.setSurveyType((SurveyType) cmbSurveyType.getSelectedItem());
		survey.setSurveyDate(dfDate.getSQLDate());
		survey.setRemark(txtRemark.getText());
		return true;
	}

	@Override
	protected void handBack(List items) {
		// Marks the form changed only after the base class has handed the list back.
		super.handBack(items);
		form.setSomethingChanged(true);
	}
}
