package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.forms.ABSSimpleDialog;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSScrollableToolBar;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSOKButton;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * A dialog that edits a few values of the customer: OK applies them (<code>applyChanges</code>), Exit drops them.
 * Subclasses build their fields in <code>createMainPanel()</code> and call <code>init</code> at the end of their
 * constructor.
 */
public abstract class CustomerEditDialog extends ABSSimpleDialog {

	private static final long serialVersionUID = 1L;

	protected static final ABSResourceBundle res = ABSResourceBundle.getBundle("Customer_Res");

	protected JABSButton btnOk;

	private JComponent mainPanel;
	private boolean somethingModified;

	protected CustomerEditDialog(DTODialogInfo dialogInfo, Frame owner) {
		super(dialogInfo, owner);
	}

	protected void init(String title, boolean editable) {
		try {
			jbInit();
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		mainPanel = createMainPanel();
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		setTitleDialog(title);
		if (!editable) {
			setAccessDisabled();
		}
		pack();
		setLocationRelativeTo(getOwner());
	}

	protected abstract JComponent createMainPanel();

	/**
	 * Applies the values to the customer; a refused entry is told to the user and answers false.
	 */
	protected abstract boolean applyChanges();

	@Override
	protected JABSScrollableToolBar buildToolBar() {
		JABSScrollableToolBar toolBar = super.buildToolBar();
		btnOk = new JABSOKButton(true);
		btnOk.addActionListener(e -> actionOk());
		ArrayList<JABSButton> buttons = new ArrayList<>();
		buttons.add(btnOk);
		buttons.add(btnExit);
		toolBar.addButtonsToolBar(buttons, true);
		return toolBar;
	}

	public void actionOk() {
		if (applyChanges()) {
			somethingModified = true;
			actionClose();
		}
	}

	/**
	 * Whether values were applied (the dialog is shown again rather than made anew).
	 */
	public boolean isSomethingModified() {
		return somethingModified;
	}

	/**
	 * Shows the values read only.
	 */
	public void setAccessDisabled() {
		btnOk.setEnabled(false);
		disable(mainPanel);
	}

	private static void disable(Container container) {
		for (Component c : container.getComponents()) {
			if (!(c instanceof JLabel)) {
				c.setEnabled(false);
			}
			if (c instanceof Container) {
				disable((Container) c);
			}
		}
	}

	protected boolean refuse(String message) {
		JOptionPane.showMessageDialog(this, message, res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
		return false;
	}

	/**
	 * Stores the object on the application server (a new one gets its ID).
	 */
	protected void store(PersistentObject po) throws Exception {
		if (po.getID() <= 0) {
			po.setID(ProxyAppServer.getInstance().getAppServerMgr(getDialogInfo()).genericCreate(po));
		} else {
			ProxyAppServer.getInstance().getAppServerMgr(getDialogInfo()).genericUpdate(po);
		}
	}
}
