/*
 * A panel that puts a toolbar with Modify, Save and Cancel above the presentation object, and
 * switches between inquiry and modify modes through showMode. showMode sets the object's mode, the
 * enabled state of the three buttons and the key fields. The constructor registers itself as the
 * object's parent form, initializes the object and starts in inquiry mode. A successful save and a
 * cancel both reload the current object by its ID and return to inquiry mode. Exceptions from
 * saving or reloading go to ExceptionHandler instead of propagating.
 */
package obvatia.swing;

import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSCancelButton;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * A panel that holds a presentation object with its own Modify, Save and Cancel buttons: the object is shown read
 * only once loaded, and edited after Modify.
 */
public class JDataEntryPanel<T extends JABSPresentationObject> extends JPanel implements DataEntryFormIC {

	private static final long serialVersionUID = 1L;

	protected T absPresentationObject;
	protected JABSButton btnModify;
	protected JABSButton btnSave;
	protected JABSButton btnCancel;

	private int accessLevel;

	public JDataEntryPanel(T presentationObject) throws Exception {
		super(new BorderLayout());
		absPresentationObject = presentationObject;
		// The panel is registered before the object is initialized or loaded, so the object can
		// call actionAfterLoad on it.
		absPresentationObject.setParentDataEntryForm(this);
		ABSResourceBundle res = ABSResourceBundle.getBundle("MainFrame_Res");
		btnModify = new JABSButton(true);
		btnModify.setText(res.getString("btnModify"));
		btnModify.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/details.gif"));
		btnModify.setName("btnModify");
		btnModify.addActionListener(e -> actionModify());
		btnSave = new JABSButton(true);
		btnSave.setText(res.getString("btnSave"));
		btnSave.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Ok.gif"));
		btnSave.setName("btnSave");
		btnSave.addActionListener(e -> actionSave());
		btnCancel = new JABSCancelButton(true);
		btnCancel.addActionListener(e -> actionCancel());
		ArrayList<JABSButton> buttons = new ArrayList<>();
		buttons.add(btnModify);
		buttons.add(btnSave);
		buttons.add(btnCancel);
		add(new JABSScrollableToolBar(buttons), BorderLayout.NORTH);
		add(absPresentationObject, BorderLayout.CENTER);
		absPresentationObject.initializePresentationObject();
		showMode(JABSPresentationObject.MODE_INQUIRY);
		// In inquiry mode with access level 0, showMode would enable Modify. This line keeps it
		// off until a load reaches actionAfterLoad.
		btnModify.setEnabled(false);
	}

	private void showMode(int mode) {
		absPresentationObject.setMode(mode);
		boolean editing = mode == JABSPresentationObject.MODE_MODIFY;
		// Modify is offered only outside editing and only at access level 0; any other level keeps
		// it disabled.
		btnModify.setEnabled(!editing && accessLevel == 0);
		btnSave.setEnabled(editing);
		btnCancel.setEnabled(editing);
		// Key fields are enabled in inquiry mode and disabled while modifying.
		absPresentationObject.enableKeyFields(!editing);
	}

	public JABSButton getBtnModify() {
		return btnModify;
	}

	/**
	 * Called by the presentation object once it has loaded an object: shown read only, ready to be modified.
	 */
	public void actionAfterLoad() {
		showMode(JABSPresentationObject.MODE_INQUIRY);
	}

	public void actionModify() {
		showMode(JABSPresentationObject.MODE_MODIFY);
	}

	public boolean actionSave() {
		try {
			// When saveObject returns false, nothing is reloaded, so the panel stays in modify
			// mode with the edits in place.
			if (!absPresentationObject.saveObject()) {
				return false;
			}
			// shows what the server holds, also when it refused the changes
			actionCancel();
			return true;
		} catch (Exception e) {
			ExceptionHandler.handle(e);
			return false;
		}
	}

	/**
	 * Drops the changes and shows the object again as stored.
	 */
	public void actionCancel() {
		try {
			// This reloads by the ID of the object currently shown and discards any unsaved edits.
			absPresentationObject.load(absPresentationObject.getCurrentObject().getID());
			showMode(JABSPresentationObject.MODE_INQUIRY);
			absPresentationObject.setCurrentObject(absPresentationObject.getCurrentObject());
			// The flag is cleared after the reload so the stored state does not count as an
			// unsaved change.
			absPresentationObject.setSomethingChanged(false);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}

	@Override
	public boolean actionOpen(int mode, JABSTablePanel tablePanel, JABSPresentationObjectGeneric parentPresentationObject) {
		// Only the mode is applied here; the table panel and parent presentation object are not
		// used.
		showMode(mode);
		return true;
	}

	@Override
	public boolean actionDestroy() {
		absPresentationObject.actionDestroy();
		return true;
	}

	@Override
	public void setParentObject(Object parentObject) {
		absPresentationObject.setParentObject(parentObject);
	}

	@Override
	public void setAccessLevel(int accessLevel) {
		// The level is stored for the next showMode call, and the Modify button is not
		// re-evaluated now.
		this.accessLevel = accessLevel;
		absPresentationObject.setAccessLevel(accessLevel);
	}
}
