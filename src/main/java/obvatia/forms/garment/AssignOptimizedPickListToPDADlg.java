/*
 * A dialog that sets which mobile device of the plant a pick list is picked with. fillValues must
 * run first: it loads the pick list, offers the devices of its stock room's plant and preselects
 * the current device. OK writes the chosen device onto that loaded pick list, updates it through
 * the stock room manager, hides the dialog and repopulates the status table. Cancel only hides it,
 * and the next fillValues reloads everything.
 */
package obvatia.forms.garment;

import obvatia.bl.garment.MobileDevice;
import obvatia.bl.garment.PickList;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSComboBox;
import obvatia.swing.button.JABSCancelButton;
import obvatia.swing.button.JABSOKButton;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Assigns an optimized pick list to the mobile device (PDA) of the plant with which it is picked (module
 * PICKINGASSISTANT).
 */
public class AssignOptimizedPickListToPDADlg extends JDialog {

	private static final long serialVersionUID = 1L;

	private final PickListStatusControlTable pickListTable;
	private final JABSComboBox cmbMobileDevice;
	/**
	 * This is the pick list loaded by fillValues, and it is the object actionOK changes and
	 * stores.
	 */
	private PickList pickList;

	public AssignOptimizedPickListToPDADlg(Frame owner, String title, boolean modal, PickListStatusControlTable pickListTable) {
		super(owner, title, modal);
		this.pickListTable = pickListTable;
		ABSResourceBundle res = ABSResourceBundle.getBundle("PickListStatusControl_Res");
		cmbMobileDevice = new JABSComboBox(pickListTable.getDialogInfo());
		cmbMobileDevice.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
		ABSGridBagPanel panel = new ABSGridBagPanel(pickListTable.getDialogInfo());
		panel.addComponent(new JLabel(res.getString("lblMobileDevice")), 1, 1);
		panel.addComponent(cmbMobileDevice, 1, 2);

		JABSOKButton btnOK = new JABSOKButton(false);
		btnOK.addActionListener(e -> actionOK());
		JABSCancelButton btnCancel = new JABSCancelButton();
		btnCancel.addActionListener(e -> setVisible(false));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(btnOK);
		buttons.add(btnCancel);
		getContentPane().add(panel, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}

	/**
	 * Shows the pick list's mobile device among those of its stock room's plant.
	 */
	public void fillValues(long pickListID) {
		try {
			pickList = (PickList) ProxyAppServer.getInstance().getStockRoomMgr(pickListTable.getDialogInfo())
					.genericLoad(pickListID, PickList.class);
			SelectionCriteria sc = new SelectionCriteria();
			// Only devices whose plant matches the stock room's plant are offered.
			sc.addCondition("plant_id", 1, pickList.getStockRoom().getPlant().getID(), 9);
			cmbMobileDevice.setItems(ProxyAppServer.getInstance().getStockRoomMgr(pickListTable.getDialogInfo())
					.genericGetAll(sc, MobileDevice.class));
			cmbMobileDevice.setSelectedItem(pickList.getMobileDevice());
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	private void actionOK() {
		try {
			pickList.setMobileDevice((MobileDevice) cmbMobileDevice.getSelectedItem());
			// The update runs before the dialog is hidden. If it throws, the handler reports the
			// error and the dialog stays open with the choice.
			ProxyAppServer.getInstance().getStockRoomMgr(pickListTable.getDialogInfo()).genericUpdate(pickList);
			setVisible(false);
			// Repopulating the table makes it show the stored device.
			pickListTable.populate();
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
