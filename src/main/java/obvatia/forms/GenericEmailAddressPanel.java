/*
 * Holds an e-mail text field and an "@" button, which a host places on its own ABSGridBagPanel
 * through setComponentsOnPanel; the class is not itself a component. A document listener re-checks
 * the button on every edit, so the button is enabled only while the field is filled. Pressing it
 * trims the typed text, removes its spaces and hands it to the desktop mail program as a mailto
 * URI.
 */
package obvatia.forms;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSStringTextField;
import obvatia.swing.button.JABSButton;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.Desktop;
import java.awt.GridBagConstraints;
import java.net.URI;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * An e-mail address (one or more, separated by ';') with a button that opens the mail program on it.
 */
public class GenericEmailAddressPanel {

	private final JABSStringTextField txtEmailAddress = new JABSStringTextField(20);
	private final JABSButton btnOpenEmailClient = new JABSButton("@");
	private final DTODialogInfo dialogInfo;

	public GenericEmailAddressPanel(DTODialogInfo dialogInfo) {
		this.dialogInfo = dialogInfo;
		// The field accepts up to 250 characters, room for several addresses separated by ';'.
		txtEmailAddress.setNoOfChars(250);
		txtEmailAddress.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				enableBtnOpenEmailClient();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				enableBtnOpenEmailClient();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				enableBtnOpenEmailClient();
			}
		});
		btnOpenEmailClient.setName("btnOpenEmailClient");
		btnOpenEmailClient.setToolTipText(ABSResourceBundle.getBundle("AddressPanel_Res").getString("btnOpenEmailClient"));
		btnOpenEmailClient.addActionListener(e -> actionOpenEmailClient());
		// Called once here so the button starts in the right state before any edit fires the
		// listener.
		enableBtnOpenEmailClient();
	}

	public DTODialogInfo getDialogInfo() {
		return dialogInfo;
	}

	public String getEmailAddress() {
		return txtEmailAddress.getText();
	}

	public void setEmailAddress(String emailAddress) {
		txtEmailAddress.setText(emailAddress);
	}

	public JABSStringTextField getTxtEmailAddress() {
		return txtEmailAddress;
	}

	/**
	 * The mail program can be opened when an address is typed.
	 */
	public void enableBtnOpenEmailClient() {
		btnOpenEmailClient.setEnabled(txtEmailAddress.isFilled());
	}

	public void setComponentsOnPanel(ABSGridBagPanel panel, int row, int col) {
		setComponentsOnPanel(panel, row, col, 2, 1);
	}

	/**
	 * Lays the address over the width given but its last column, the button in that column.
	 */
	public void setComponentsOnPanel(ABSGridBagPanel panel, int row, int col, int width, int height) {
		// With width 2, the field takes 1 column and the button sits at col + 1. With width 1 or
		// less, the field still takes 1 column and the button the next one, so the two never
		// overlap.
		panel.addFilledComponent(txtEmailAddress, row, col, Math.max(1, width - 1), height, GridBagConstraints.HORIZONTAL);
		panel.addComponent(btnOpenEmailClient, row, col + Math.max(1, width - 1));
	}

	private void actionOpenEmailClient() {
		try {
			Desktop.getDesktop().mail(new URI("mailto:" + getEmailAddress().trim().replace(" ", "")));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
