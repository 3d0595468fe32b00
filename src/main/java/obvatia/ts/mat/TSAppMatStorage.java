package obvatia.ts.mat;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.forms.scan.InScanForm;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * The touch-screen application of the mat storage: the in-scan of the mats full screen, closed by its Quit button.
 */
public class TSAppMatStorage extends JFrame {

	private static final long serialVersionUID = 1L;

	public TSAppMatStorage(DTODialogInfo dialogInfo) throws Exception {
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setUndecorated(true);
		getContentPane().add(new InScanForm(dialogInfo, this, true) {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionQuit() {
				dispose();
			}
		});
		setExtendedState(MAXIMIZED_BOTH);
	}
}
