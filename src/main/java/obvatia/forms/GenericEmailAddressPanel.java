package obvatia.forms;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSStringTextField;
import obvatia.swing.button.JABSButton;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.Component;
import java.awt.Desktop;
import java.net.URI;

/**
 * The e-mail address field of a form (one or more addresses separated by ';') with a button that opens the e-mail
 * program on them. The form places both on its own panel.
 */
public class GenericEmailAddressPanel {

	private final JABSStringTextField txtEmailAddress;
	private final JABSButton btnOpenEmailClient;

	public GenericEmailAddressPanel(DTODialogInfo dialogInfo) {
		txtEmailAddress = new JABSStringTextField();
		txtEmailAddress.setNoOfChars(250);
		txtEmailAddress.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		btnOpenEmailClient = new JABSButton();
		btnOpenEmailClient.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/emailinvoice.gif"));
		btnOpenEmailClient.setToolTipText(ABSResourceBundle.getBundle("MainFrame_Res").getString("btnOpenEmailClient"));
		btnOpenEmailClient.addActionListener(e -> openEmailClient());
	}

	public Component getTxtEmailAddress() {
		return txtEmailAddress;
	}

	public void setComponentsOnPanel(ABSGridBagPanel panel, int row, int col) {
		panel.addComponent(txtEmailAddress, row, col);
		panel.addComponent(btnOpenEmailClient, row, col + 1);
	}

	public String getEmailAddress() {
		return txtEmailAddress.getText();
	}

	public void setEmailAddress(String emailAddress) {
		txtEmailAddress.setText(emailAddress);
	}

	/**
	 * The button is enabled when there is an address to write to.
	 */
	public void enableBtnOpenEmailClient() {
		btnOpenEmailClient.setEnabled(!txtEmailAddress.getText().trim().isEmpty());
	}

	private void openEmailClient() {
		try {
			Desktop.getDesktop().mail(new URI("mailto", txtEmailAddress.getText().trim().replace(';', ','), null));
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
