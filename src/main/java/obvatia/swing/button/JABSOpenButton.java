package obvatia.swing.button;

import obvatia.util.ABSIconProvider;
import obvatia.util.ABSSystemUtils;
import obvatia.util.ExceptionHandler;

import javax.swing.text.JTextComponent;

/**
 * A button that opens the file whose path the field holds, in the program the system associates with it.
 */
public class JABSOpenButton extends JABSButton {

	private static final long serialVersionUID = 1L;

	public JABSOpenButton(JTextComponent pathField) {
		super();
		setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/find.gif"));
		addActionListener(e -> {
			try {
				if (!pathField.getText().trim().isEmpty()) {
					ABSSystemUtils.launchAssociatedApp(pathField.getText().trim());
				}
			} catch (Exception ex) {
				ExceptionHandler.handle(ex);
			}
		});
	}
}
