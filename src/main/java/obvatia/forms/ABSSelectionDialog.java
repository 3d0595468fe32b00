package obvatia.forms;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSScrollableToolBar;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSCancelButton;
import obvatia.swing.button.JABSOKButton;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.WindowConstants;

/**
 * A dialog in which the user makes a selection and confirms it: OK and Cancel above the fields that the subclass
 * puts into <code>mainPanel</code> in <code>initializeMainPanel()</code>, which this constructor calls.
 */
public abstract class ABSSelectionDialog extends JABSDialog {

	private static final long serialVersionUID = 1L;

	protected ABSGridBagPanel mainPanel;
	protected JABSButton btnOk;
	protected JABSButton btnCancel;

	/**
	 * @param helpContext the help context of the dialog (none when empty)
	 */
	public ABSSelectionDialog(DTODialogInfo dialogInfo, Frame owner, boolean modal, boolean resizable, String helpContext) {
		super(dialogInfo, owner, modal);
		setResizable(resizable);
		btnOk = new JABSOKButton(true);
		btnOk.addActionListener(e -> {
			if (actionOk()) {
				dispose();
			}
		});
		btnCancel = new JABSCancelButton(true);
		btnCancel.addActionListener(e -> actionCancel());
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				actionCancel();
			}
		});
		try {
			initializeMainPanel();
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		ArrayList<JABSButton> buttons = new ArrayList<>();
		buttons.add(btnOk);
		buttons.add(btnCancel);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JABSScrollableToolBar(buttons), BorderLayout.NORTH);
		if (mainPanel != null) {
			getContentPane().add(mainPanel, BorderLayout.CENTER);
		}
		pack();
		setLocationRelativeTo(owner);
	}

	public abstract void initializeMainPanel() throws Exception;

	/**
	 * Checks and takes the selection; the dialog closes when it answers true.
	 */
	public boolean actionOk() {
		return true;
	}

	public void actionCancel() {
		dispose();
	}
}
