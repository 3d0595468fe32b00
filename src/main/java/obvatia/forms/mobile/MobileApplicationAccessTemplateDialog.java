/*
 * Modal-style view of one mobile application access template, owned by the main frame. The
 * constructor builds the base layout through jbInit, then adds the template's code and description
 * and a scrollable list of its functions. Finally it sizes the dialog and centers it on its owner.
 */
package obvatia.forms.mobile;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.mobile.MAATemplateHeader;
import obvatia.forms.ABSSimpleDialog;
import obvatia.forms.MainFrame;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSRedisplayField;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Shows a mobile application access template: the functions of the mobile application it allows.
 */
public class MobileApplicationAccessTemplateDialog extends ABSSimpleDialog {

	private static final long serialVersionUID = 1L;

	private static final ABSResourceBundle res = ABSResourceBundle.getBundle("Customer_Res");

	/**
	 * @param accessLevel the template is shown read only (1); it is maintained elsewhere
	 */
	public MobileApplicationAccessTemplateDialog(DTODialogInfo dialogInfo, int accessLevel, MAATemplateHeader template) {
		super(dialogInfo, MainFrame.getInstance());
		try {
			// A failure in the base layout goes to the exception handler, and the fields are still
			// added afterwards.
			jbInit();
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		JABSRedisplayField txtTemplate = new JABSRedisplayField();
		txtTemplate.setText(template.getCode(), template.getDescription());
		JList<String> functions = new JList<>(template.getFunctions().toArray(new String[0]));
		// The function list is enabled only at access level 0, so at any other level it is shown
		// but cannot be used.
		functions.setEnabled(accessLevel == 0);
		ABSGridBagPanel panel = new ABSGridBagPanel(dialogInfo);
		panel.addComponent(new JLabel(res.getString("lblTemplate")), 1, 1);
		panel.addFilledComponent(txtTemplate, 1, 2, GridBagConstraints.HORIZONTAL);
		panel.addComponent(new JLabel(res.getString("lblFunctions")), 2, 1);
		panel.addFilledComponent(new JScrollPane(functions), 2, 2, 1, 1, GridBagConstraints.BOTH);
		getContentPane().add(panel, BorderLayout.CENTER);
		setTitleDialog(res.getString("titleAccessTemplate"));
		// The dialog is packed before positioning so it is centered using its final size.
		pack();
		setLocationRelativeTo(getOwner());
	}
}
