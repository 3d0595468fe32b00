/*
 * Holds a remark of several lines, while the field shows only its first line. "..." opens the
 * whole remark in a text area, which can be edited only while the field is enabled. On OK, an
 * enabled field stores the new remark and tells the action listeners.
 */
package obvatia.swing;

import obvatia.bl.applicationaccess.DTODialogInfo;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * A remark of several lines: the field shows its first line, "..." edits the whole remark.
 */
public class JABSRemarkExternalField extends JABSExternalField {

	private static final long serialVersionUID = 1L;

	private String remark = "";
	private int noOfChars = 2000;

	public JABSRemarkExternalField(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark == null ? "" : remark;
		// Splitting at most once keeps the text before the first line break; "a\nb" shows "a".
		setText(this.remark.split("\n", 2)[0]);
	}

	public void setNoOfChars(int noOfChars) {
		this.noOfChars = noOfChars;
	}

	@Override
	public void openDialog() {
		JABSTextArea text = new JABSTextArea(8, 40);
		text.setNoOfChars(noOfChars);
		text.setLineWrap(true);
		text.setText(remark);
		text.setEditable(isEnabled());
		if (JOptionPane.showConfirmDialog(this, new JScrollPane(text), getName(), JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION && isEnabled()) {
			setRemark(text.getText());
			fireActionPerformed();
		}
	}

	@Override
	public boolean isFilled() {
		// Checks the whole remark, not the first line shown, so a remark that starts with a blank
		// line still counts as filled.
		return !remark.trim().isEmpty();
	}

	@Override
	public void clearField() {
		setRemark("");
	}
}
