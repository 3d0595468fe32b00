package obvatia.swing;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A field in which the user types the code of a business object, or picks the object from the list that "..."
 * opens (narrowed to the typed text). The description of the picked object is shown beside the code. A pick by the
 * user is told to the action listeners. Subclasses tell which objects may be picked and how they show.
 */
public abstract class JABSSearchField extends JABSExternalField {

	private static final long serialVersionUID = 1L;

	private final JLabel lblDescription = new JLabel();
	private PersistentObject persistentObject;

	public JABSSearchField(DTODialogInfo dialogInfo) {
		super(dialogInfo);
		JABSStringTextField text = getTextField();
		text.setEditable(true);
		text.setColumns(8);
		remove(text);
		JPanel panel = new JPanel(new BorderLayout(4, 0));
		panel.setOpaque(false);
		panel.add(text, BorderLayout.WEST);
		panel.add(lblDescription, BorderLayout.CENTER);
		add(panel, BorderLayout.CENTER);
		text.addActionListener(e -> search());
		text.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				if (!e.isTemporary() && isEnabled()) {
					search();
				}
			}
		});
	}

	/**
	 * The objects that may be picked, from the application server.
	 */
	protected abstract Collection<? extends PersistentObject> getCandidates() throws Exception;

	protected abstract String getCode(PersistentObject po);

	protected abstract String getDescription(PersistentObject po);

	public PersistentObject getPersistentObject() {
		return persistentObject;
	}

	public void setPersistentObject(PersistentObject po) {
		persistentObject = po;
		setText(po == null ? "" : getCode(po));
		lblDescription.setText(po == null ? "" : getDescription(po));
	}

	/**
	 * The code of the picked object; empty when none is picked.
	 */
	public String getDisplayedCode() {
		return persistentObject == null ? "" : getCode(persistentObject);
	}

	public void setNoOfChars(int noOfChars) {
		getTextField().setNoOfChars(noOfChars);
	}

	public void setUppercase(boolean uppercase) {
		getTextField().setUppercase(uppercase);
	}

	/**
	 * Picks the object whose code the user typed; an unknown code opens the list narrowed to it.
	 */
	protected void search() {
		String code = getText().trim();
		if (code.equals(getDisplayedCode())) {
			return;
		}
		if (code.isEmpty()) {
			pick(null);
			return;
		}
		try {
			for (PersistentObject po : getCandidates()) {
				if (code.equalsIgnoreCase(getCode(po))) {
					pick(po);
					return;
				}
			}
		} catch (Exception e) {
			ExceptionHandler.handle(e);
			return;
		}
		openDialog();
	}

	/**
	 * Shows the objects whose code or description holds the typed text; the user picks one.
	 */
	@Override
	public void openDialog() {
		String text = getText().trim().toLowerCase(Locale.ROOT);
		if (text.equals(getDisplayedCode().toLowerCase(Locale.ROOT))) {
			text = "";
		}
		List<PersistentObject> found = new ArrayList<>();
		try {
			for (PersistentObject po : getCandidates()) {
				String shown = (getCode(po) + " " + getDescription(po)).toLowerCase(Locale.ROOT);
				if (shown.contains(text)) {
					found.add(po);
				}
			}
		} catch (Exception e) {
			ExceptionHandler.handle(e);
			return;
		}
		if (found.isEmpty()) {
			Toolkit.getDefaultToolkit().beep();
			setPersistentObject(persistentObject);
			return;
		}
		JList<String> list = new JList<>(found.stream().map(po -> getCode(po) + "  " + getDescription(po)).toArray(String[]::new));
		list.setSelectedIndex(Math.max(0, found.indexOf(persistentObject)));
		JScrollPane scroll = new JScrollPane(list);
		if (JOptionPane.showConfirmDialog(this, scroll, getDialogTitle(), JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION && list.getSelectedIndex() >= 0) {
			pick(found.get(list.getSelectedIndex()));
		} else {
			setPersistentObject(persistentObject);
		}
	}

	/**
	 * The title of the list: the text of the field's label (<code>JLabel.setLabelFor</code>), else the field's name.
	 */
	protected String getDialogTitle() {
		Object label = getClientProperty("labeledBy");
		return label instanceof JLabel ? ((JLabel) label).getText() : getName();
	}

	/**
	 * Takes the object the user picked and tells the listeners.
	 */
	protected void pick(PersistentObject po) {
		setPersistentObject(po);
		fireActionPerformed();
	}

	@Override
	public boolean isFilled() {
		return persistentObject != null;
	}

	@Override
	public void clearField() {
		setPersistentObject(null);
	}
}
