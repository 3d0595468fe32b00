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
import obvatia.util.ABSIconProvider;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;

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

public class ABSSimpleFrame extends JABSFrame implements IToolTipEnabledForm {

	private static final Logger logger = LogManager.getLogger();

	private boolean helpFieldActivated = false;

	protected JABSFaddingLabel titleForm;
	protected JABSButton btnExit = new JABSExitButton(true);
	protected JABSScrollableToolBar toolBar;

	String title;

	/**
	 * Create a ABSSimpleFrame with the specified DTODialogInfo object.
	 */
	public ABSSimpleFrame(DTODialogInfo dialogInfo) {
		super(dialogInfo);
	}

	/**
	 * @see java.awt.Window#pack()
	 */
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
	 * Sets the status of the flag helpFieldActivated.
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

		final ArrayList controls = new ArrayList(getContentPane().getComponentCount());

		for (int i = 0; i < getContentPane().getComponentCount(); i++) {
			controls.add(getContentPane().getComponent(i));
		}

		return controls;
	}

	/**
	 * Disposes the dialogs, frames and panels held in the fields declared by this frame's class.
	 */
	public void actionDestroy() {
		try {	
			Class<?> type = this.getClass();
			Field[] fields = type.getDeclaredFields();

			for (int i = 0; i < fields.length; i++) {
				fields[i].setAccessible(true);

				if (JDialog.class.isAssignableFrom(fields[i].getType())) {
					JDialog dlg = (JDialog) fields[i].get(this);
					if (dlg != null) {
						dlg.dispose();
					}
				} else if (JFrame.class.isAssignableFrom(fields[i].getType())) {
					JFrame frm = (JFrame) fields[i].get(this);
					if (frm != null) {
						frm.dispose();
					}
				} else if (JABSTablePanel.class.isAssignableFrom(fields[i].getType())) {
					JABSTablePanel tablePanel = (JABSTablePanel) fields[i].get(this);
					if (tablePanel != null) {
						tablePanel.actionDestroy();
						tablePanel.setParentObject(null);
					}
				} else if (JDataEntryPanel.class.isAssignableFrom(fields[i].getType())) {
					JDataEntryPanel panel = (JDataEntryPanel) fields[i].get(this);
					if (panel != null) {
						panel.actionDestroy();
					}
				}
			}
		} catch (Exception ex) {
			logger.error("", ex);
		}
	}

	/**
	 * Set the title of the frame and the text of the title label.
	 * 
	 * @param title
	 *            Titel
	 */
	public void setTitleDialog(String title) {
		titleForm.setText(title);
		this.setTitle(title);
	}

	/**
	 * Initialize the GUI of the form.<br />
	 * 
	 * @throws Exception
	 */
	public void jbInit() throws Exception {
		// Set the Icon of the frame
		this.setIconImage(ABSIconProvider.getInstance().getImage("/obvatia/icons/abslogo.png"));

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

		btnExit.setTABTraverseable(false);
		btnExit.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), "close");
		btnExit.getActionMap().put(closeAction.getValue(Action.NAME), closeAction);

		btnExit.setTABTraverseable(false);
		exitListener = e -> actionClose();

		btnExit.addActionListener(exitListener);

		ArrayList<JABSButton> listToolBar = new ArrayList<>();
		listToolBar.add(btnExit);
		toolBar = new JABSScrollableToolBar(listToolBar);

		/** *************Panel Header ******************** */
		JPanel headerPanel = new JPanel(new BorderLayout());
		headerPanel.add(titleForm, BorderLayout.NORTH);
		headerPanel.add(toolBar, BorderLayout.CENTER);

		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(headerPanel, BorderLayout.NORTH);

		this.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_F1 && e.isControlDown()) {
					e.consume();
					startCotnextHelp();
				}
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					e.consume();
					actionClose();
				}
			}
		});
	}

	/**
	 * Action when the user clicks on the 'Exit' button.<br />
	 * An invisible frame counts as closed. Otherwise <code>actionsBeforeClosing()</code> decides<br />
	 * whether the frame may close; if so, the frame is disposed.
	 * 
	 * @return False if closing was refused or errors occurred, general true.
	 */
	public boolean actionClose() {
		try {
			if (!isVisible()) {
				return true;
			}

			if (!actionsBeforeClosing()) {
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
	 * Return true, if the frame may be closed.<br />
	 * Overwrite this method to add checks or messages before closing.
	 * 
	 * @return False if the frame must stay open, general true.
	 */
	public boolean actionsBeforeClosing() {
		return true;
	}

	protected ActionListener exitListener;

	/**
	 * Calls <code>actionClose()</code> when the window is closing.
	 * 
	 * @param e
	 *            WindowEvent
	 */
	@Override
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			actionClose();
		}
		super.processWindowEvent(e);
	}

	/**
	 * Center the Dialog on the screen.
	 */
	public void centerDialog() {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = getSize();
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
	}
}
