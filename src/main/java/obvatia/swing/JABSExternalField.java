/*
 * Shows a value kept elsewhere in a non-editable text field beside a "..." button. The button
 * calls openDialog, which places the window held in dialog over the field and shows it, or does
 * nothing while no window is set. setDialog installs that shared window, closeDialog hides it, and
 * actionDestroy disposes and drops it. A not-null mark colours the text's background, and the
 * enabled state, colours and tool tip are passed down to the text field.
 */
package obvatia.swing;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.dto.contract.DTOCustomerContractCompliancy;
import obvatia.swing.plaf.basic.BasicExternalFieldUI;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * A field that shows a value kept elsewhere: a read-only text and a "..." button that opens the dialog in which the
 * value is edited. Subclasses set the dialog (<code>setDialog</code>) or override <code>openDialog()</code>.
 */
public class JABSExternalField extends JComponent implements ABSDataEntryField {

	private static final long serialVersionUID = 1L;

	protected Window dialog;

	private final DTODialogInfo dialogInfo;
	private final JABSStringTextField textField = new JABSStringTextField();
	private final JButton dotsButton = new JButton("...");
	private String fieldName;
	private Color notNullColor = JABSTextField.NOT_NULL_COLOR;
	private String notNullText;
	private boolean notNull;
	private String absToolTipText;

	public JABSExternalField(DTODialogInfo dialogInfo) {
		this.dialogInfo = dialogInfo;
		textField.setColumns(8);
		textField.setEditable(false);
		textField.setBackground(Color.WHITE);
		// Bound once here, so a subclass that overrides openDialog changes what the button does
		// without binding it again.
		dotsButton.addActionListener(e -> openDialog());
		setUI(new BasicExternalFieldUI());
	}

	public DTODialogInfo getDialogInfo() {
		return dialogInfo;
	}

	public JABSStringTextField getTextField() {
		return textField;
	}

	public JButton getDotsButton() {
		return dotsButton;
	}

	/**
	 * Shows the dialog over the field.
	 */
	public void openDialog() {
		if (dialog != null) {
			// The window is placed again at each open, so it follows the field if the form has
			// moved.
			dialog.setLocationRelativeTo(this);
			dialog.setVisible(true);
		}
	}

	public void closeDialog() {
		if (dialog != null) {
			dialog.setVisible(false);
		}
	}

	public Window getDialog() {
		return dialog;
	}

	public void setDialog(Window dialog) {
		this.dialog = dialog;
	}

	/**
	 * The frame that holds the field.
	 */
	public Frame getParentFrame() {
		Window w = SwingUtilities.getWindowAncestor(this);
		// Null when the field is in no window yet, or when its window is a dialog rather than a
		// frame.
		return w instanceof Frame ? (Frame) w : null;
	}

	public String getText() {
		return textField.getText();
	}

	public void setText(String text) {
		textField.setText(text);
		// With the caret at the start, a text longer than the field shows from its beginning.
		textField.setCaretPosition(0);
	}

	public void setHorizontalAlignment(int alignment) {
		textField.setHorizontalAlignment(alignment);
	}

	public void setEditable(boolean editable) {
		textField.setEditable(editable);
	}

	public boolean isEditable() {
		return textField.isEditable();
	}

	public void addActionListener(ActionListener l) {
		listenerList.add(ActionListener.class, l);
	}

	/**
	 * Tells the action listeners that the user changed the value.
	 */
	protected void fireActionPerformed() {
		ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "");
		// Only listeners added through addActionListener are called, in the order listenerList
		// returns them, all with one event whose command is empty.
		for (ActionListener l : listenerList.getListeners(ActionListener.class)) {
			l.actionPerformed(event);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// JComponent does not pass its enabled state to its children, so the text field and the
		// button are set here.
		textField.setEnabled(enabled);
		dotsButton.setEnabled(enabled);
	}

	@Override
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	@Override
	public String getFieldName() {
		return fieldName;
	}

	@Override
	public void setNotNullColor(Color color) {
		this.notNullColor = color;
		// Applies the current mark again, so a new colour shows at once when the field is already
		// marked.
		setNotNull(notNull);
	}

	@Override
	public Color getNotNullColor() {
		return notNullColor;
	}

	@Override
	public void setNotNullText(String text) {
		this.notNullText = text;
	}

	@Override
	public String getNotNullText() {
		return notNullText;
	}

	@Override
	public void setNotNull(boolean notNull) {
		this.notNull = notNull;
		// Overwrites any background set through setBackground; clearing the mark resets it to
		// white.
		textField.setBackground(notNull ? notNullColor : Color.WHITE);
	}

	@Override
	public boolean isNotNull() {
		return notNull;
	}

	@Override
	public boolean isFilled() {
		// A text of only spaces counts as empty.
		return !getText().trim().isEmpty();
	}

	@Override
	public void clearField() {
		setText("");
	}

	@Override
	public void actionDestroy() {
		actionDestroy(false);
	}

	public void actionDestroy(boolean jpoPool) {
		if (dialog != null) {
			dialog.dispose();
			dialog = null;
		}
	}

	@Override
	public void setABSToolTipText(String text) {
		this.absToolTipText = text;
		setToolTipText(text);
	}

	@Override
	public String getABSToolTipText() {
		return absToolTipText;
	}

	/** The customer's compliancy with the contract's rules, which may lock the field; none by default. */
	protected DTOCustomerContractCompliancy complianceRuleDTO;

	/**
	 * The colours and the tool tip of the field are those of its text.
	 */
	@Override
	public void setBackground(Color color) {
		super.setBackground(color);
		// Field initialisers run only after the JComponent constructor, so textField is still null
		// for any call made from that constructor.
		if (textField != null) {
			textField.setBackground(color);
		}
	}

	@Override
	public void setForeground(Color color) {
		super.setForeground(color);
		if (textField != null) {
			textField.setForeground(color);
		}
	}

	@Override
	public void setToolTipText(String text) {
		super.setToolTipText(text);
		textField.setToolTipText(text);
	}
}
