package obvatia.forms.scan;

import obvatia.bl.ABSModules;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.JScanButton;

import java.awt.Font;

import javax.swing.KeyStroke;

/**
 * The flexible-storage button of a scan screen: shown where the cleanroom module is licensed, enabled while a
 * consumption point is at hand.
 */
public class FlexibleStorageBtnHandler<A extends FlexibleStorageAction, B extends JScanButton> {

	private final A action;
	private final B btn;

	public FlexibleStorageBtnHandler(DTODialogInfo dialogInfo, A action, B btn, KeyStroke keyStroke) {
		this.action = action;
		this.btn = btn;
		btn.setAction(action);
		btn.setToolTipText(btn.getText() + " (" + keyStroke + ")");
		btn.setEnabled(false);
	}

	public void setFont(Font font) {
		btn.setFont(font);
	}

	public void refreshBtn(boolean enabled) {
		btn.setEnabled(enabled && action.getDistributionPoint() != null);
	}

	public boolean shouldDisplayButton() {
		return ProxyAppServer.getInstance().hasModule(ABSModules.ORS);
	}

	public B getBtn() {
		return btn;
	}

	public void actionDestroy() {
		btn.removeScanButtonListener();
	}
}
