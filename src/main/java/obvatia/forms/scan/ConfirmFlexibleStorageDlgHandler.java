/*
 * Loads a distribution point and shows a non-modal message naming its number and description. The
 * dialog is closed later through actionDestroy.
 */
package obvatia.forms.scan;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.DistributionPoint;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Reminds the user, when the items of another consumption point come in, to check its flexible storage.
 */
public class ConfirmFlexibleStorageDlgHandler {

	private JDialog dialog;

	public ConfirmFlexibleStorageDlgHandler(DTODialogInfo dialogInfo, long distributionPointID, boolean show) {
		// With show false or an ID of 0 or below nothing is loaded, and dialog stays null.
		if (!show || distributionPointID <= 0) {
			return;
		}
		try {
			DistributionPoint dp = ProxyAppServer.getInstance().getCustomerMgr(dialogInfo).getDistributionPointInfo(distributionPointID);
			dialog = new JOptionPane(ABSResourceBundle.getBundle("GenericScan_Res").getString("msgCheckFlexibleStorage") + " "
					+ dp.getDistributionPointNumber() + " " + dp.getDescription(), JOptionPane.INFORMATION_MESSAGE)
					.createDialog(null, dp.getDescription());
			// Non-modal so the constructor returns while the message stays open; the caller closes
			// it with actionDestroy.
			dialog.setModal(false);
			dialog.setVisible(true);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	public void actionDestroy() {
		// The dialog is null when nothing was shown or loading failed, so destroying is then a
		// no-op.
		if (dialog != null) {
			dialog.dispose();
		}
	}
}
