package obvatia.forms;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.swing.ABSHelpKeysGenerator;
import obvatia.swing.ABSSettings;
import obvatia.swing.IToolTipEnabledForm;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSScrollableToolBar;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryPanel;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSExitButton;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Stack;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ABSSimpleDialog extends JABSDialog implements IToolTipEnabledForm {

	private static final Logger logger = LogManager.getLogger();

	private static int TABS = 1;

	private static final Stack<Object> currentObjectsToBeDisposed = new Stack<>();

	private boolean helpFieldActivated = false;

	protected JABSFaddingLabel titleForm;
	protected JABSButton btnExit;
	protected JABSScrollableToolBar toolBar;

	String title;

	/**
	 * Create a ABSSimpleDialog with the specified DTODialogInfo object.
	 */
	public ABSSimpleDialog(DTODialogInfo dialogInfo) {
		this(dialogInfo, MainFrame.getInstance());
	}

	/**
	 * Create a ABSSimpleDialog with the specified DTODialogInfo object and owner frame.
	 */
	public ABSSimpleDialog(DTODialogInfo dialogInfo, java.awt.Frame frame) {
		super(dialogInfo, frame);

	}

	@Override
	public void pack() {
		try {
			initPO();
		} catch (Exception e) {
			logger.error("", e);

			return;
		} finally {
			super.pack();
		}
	}

	private void startCotnextHelp() {
		Class<?> clazz = JABSPresentationObject.getClassNoDollar(this.getClass());
		String className = ABSHelpKeysGenerator.getClassNameNoPackage(clazz);

		MainFrame.getInstance().helpContextForDialogs(className);

	}

	/**
	 * Initializes the presentation object.
	 * 
	 */
	private void initPO() {
		Class<?> clazz = JABSPresentationObject.getClassNoDollar(this.getClass());
		String className = ABSHelpKeysGenerator.getClassNameNoPackage(clazz);

		// Create tool tips
		try {
			JABSPresentationObject.createToolTips(MainFrame.getInstance().getHelpContextFileForDialogs(className), this);
		} catch (NullPointerException e) {
			// ignore this exception
		}

		// set help mode (when user click in a field, then this field shows a
		// help in status bar)
		JABSPresentationObject.setHelpFieldActivated(ABSSettings.isShowFieldHelp(), this);

	}

	/**
	 * Set the status of the flag helpFieldActivated.
	 * 
	 * @param helpFieldActivated
	 *            Status
	 */
	@Override
	public void setHelpFieldActivated(boolean helpFieldActivated) {
		this.helpFieldActivated = helpFieldActivated;
	}

	/**
	 * @see obvatia.swing.IToolTipEnabledForm#isHelpFieldActivated()
	 */
	@Override
	public boolean isHelpFieldActivated() {
		return helpFieldActivated;
	}

	/**
	 * @see obvatia.swing.IToolTipEnabledForm#getControls()
	 */
	@Override
	public ArrayList getControls() {
		if (getContentPane() == null) {
			return null;
		}

		final ArrayList<Component> controls = new ArrayList<>(getContentPane().getComponentCount());

		for (int i = 0; i < getContentPane().getComponentCount(); i++) {
			controls.add(getContentPane().getComponent(i));
		}

		return controls;
	}

	/**
	 * Disposes the dialogs, frames and panels held in the fields of the given dialog,
	 * walking its class hierarchy down to (but excluding) the base class.
	 * 
	 * @param swingComponent
	 *            the dialog whose child components are destroyed
	 * @param baseClass
	 *            the class at which the hierarchy walk stops
	 */
	public static void destroyChildComponents(JDialog swingComponent, Class<?> baseClass) {
		try {

			if (currentObjectsToBeDisposed.contains(swingComponent)) {
				logger.debug("NOT DISPOSING {}", swingComponent);
				logger.debug("\tCurrent stack :");
				for (Object o : currentObjectsToBeDisposed) {
					logger.debug("\t\t - {}", o);
				}
				return;
			}

			try {
				currentObjectsToBeDisposed.push(swingComponent);

				TABS++;

				Class<?> type = swingComponent.getClass();
				logger.debug(" DESTROYING {} for base class {}", swingComponent, baseClass);
				while (baseClass.isAssignableFrom(type)) {
					logger.debug(type);
					if (!type.equals(baseClass)) {
						Field[] fields = type.getDeclaredFields();
						for (Field field : fields) {
							field.setAccessible(true);
							if (swingComponent.equals(field.get(swingComponent))) {
								logger.debug(" ignoring {}", field);
								continue;
							}

							if (currentObjectsToBeDisposed.contains(field.get(swingComponent))) {
								logger.debug("NOT DISPOSING {}", field.get(swingComponent));
								logger.debug("\tCurrent stack :");
								for (Object o : currentObjectsToBeDisposed) {
									logger.debug("\t\t - {}", o);
								}
								return;
							}

							if (JDialog.class.isAssignableFrom(field.getType())) {
								JDialog dlg = (JDialog) field.get(swingComponent);
								if (dlg != null) {
									logger.debug(" disposing {}", field);
									dlg.dispose();
								}
							} else if (JFrame.class.isAssignableFrom(field.getType())) {
								JFrame frm = (JFrame) field.get(swingComponent);
								if (frm != null) {
									logger.debug(" disposing {}", field);
									frm.dispose();
								}
							} else if (JABSTablePanel.class.isAssignableFrom(field.getType())) {
								JABSTablePanel tablePanel = (JABSTablePanel) field.get(swingComponent);
								if (tablePanel != null) {
									logger.debug(" disposing {}", field);
									tablePanel.actionDestroy();
									tablePanel.setParentObject(null);
								}
							} else if (JDataEntryPanel.class.isAssignableFrom(field.getType())) {
								JDataEntryPanel<?> panel = (JDataEntryPanel<?>) field.get(swingComponent);
								if (panel != null) {
									logger.debug(" disposing {}", field);
									panel.actionDestroy();
								}
							}
						}
					}
					type = type.getSuperclass();
				}
			} finally {
				currentObjectsToBeDisposed.pop();
			}

		} catch (SecurityException | IllegalAccessException ex) {
			ExceptionHandler.handleWithLogOnly(ex, "");
		} finally {
			MainFrame.getInstance().updateClientMemoryUsageInformation();
			TABS--;
		}
	}

	/**
	 * Disposes the child dialogs, frames and panels held in the fields of this dialog.
	 */
	public void actionDestroy() {
		destroyChildComponents(this, ABSSimpleDialog.class);
	}

	/**
	 * Set the title of the dialog and the text of the title label.
	 * 
	 * @param title
	 *            Titel
	 */
	public void setTitleDialog(String title) {
		titleForm.setText(title);
		this.setTitle(title);
	}

	/**
	 * Build the toolbar.
	 */
	protected JABSScrollableToolBar buildToolBar() {
		ArrayList<JABSButton> listToolBar = new ArrayList<>();
		listToolBar.add(btnExit);
		return new JABSScrollableToolBar(listToolBar);
	}

	/**
	 * If true, the FadingLabel is shown.
	 */
	protected boolean showFaddingLabel() {
		return true;
	}

	/**
	 * Initialize the GUI of the form.<br/>
	 * 
	 * @throws Exception
	 */
	public void jbInit() throws Exception {
		titleForm = new JABSFaddingLabel();
		titleForm.setFont(UIManager.getFont("ABSTitleLabel.font"));

		final AbstractAction closeAction = new AbstractAction("close")
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				actionClose();
			}
		};

		btnExit = new JABSExitButton(true);

		btnExit.setTABTraverseable(false);
		btnExit.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), "close");
		btnExit.getActionMap().put(closeAction.getValue(Action.NAME), closeAction);
		btnExit.setTABTraverseable(false);

		btnExit.addActionListener((e) -> actionClose());

		toolBar = buildToolBar();

		/** *************Panel Header ******************** */
		JPanel headerPanel = new JPanel(new BorderLayout());
		if (showFaddingLabel()) {
			headerPanel.add(titleForm, BorderLayout.NORTH);
		}
		headerPanel.add(toolBar, BorderLayout.CENTER);

		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(headerPanel, BorderLayout.NORTH);

		this.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				e.consume();

				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					actionClose();
				}

				if (e.getKeyCode() == KeyEvent.VK_F1 && e.isControlDown()) {
					startCotnextHelp();
				}
			}
		});
	}

	protected void debugUserAction(final String actionName)
	{
		ABSSettings.SWING_LOGGER.debug(actionName);
	}

	/**
	 * Action when the user clicks on the 'Exit' button.<br/>
	 * If the dialog is visible, <code>actionsBeforeClosing()</code> decides whether it may close;<br/>
	 * if so, the dialog is disposed.
	 * 
	 * @return False if closing was refused or errors occurred, general true.
	 */
	public boolean actionClose() {
		debugUserAction("actionClose");

		try {

			if (isVisible() && !actionsBeforeClosing()) {
				return false;
			}
			this.dispose();

			return true;
		} catch (Exception e) {
			ExceptionHandler.handle(e);
			return false;
		}
	}

	/**
	 * Return true, if the dialog may be closed.<br/>
	 * Overwrite this method to add checks or messages before closing.
	 * 
	 * @return False if the dialog must stay open, general true.
	 */
	public boolean actionsBeforeClosing() {
		return true;
	}

	/**
	 * Calls <code>actionClose()</code> when the window is closing and logs window activation.
	 * 
	 * @param e
	 *            WindowEvent
	 */
	@Override
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			actionClose();
		}

		if (e.getID() == WindowEvent.WINDOW_ACTIVATED)
		{
			debugUserAction("window activated");
		}

		super.processWindowEvent(e);
	}

	/**
	 * Return the Window of this Dialog.
	 */
	public Window getParentWindow() {
		if (this.getRootPane() != null) {
			Container parent = this.getRootPane().getParent();

			if (parent instanceof Window) {
				return (Window) parent;
			} else {
				return null;
			}
		}
		return null;
	}

	/**
	 * Center the Dialog on the parent window.
	 */
	protected void centerDialog()
	{
		Dimension screenSize = getParentWindow().getSize();
		Point p = getParentWindow().getLocation();

		Dimension frameSize = getSize();
		if (frameSize.height > screenSize.height)
		{
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width)
		{
			frameSize.width = screenSize.width;
		}

		setLocation((int) p.getX() + (screenSize.width - frameSize.width) / 2,
				(int) p.getY() + (screenSize.height - frameSize.height) / 2);
	}
}
