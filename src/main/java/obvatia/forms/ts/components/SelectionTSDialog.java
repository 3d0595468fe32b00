/*
 * Builds a selection dialog with a fading title label at the top and a central grid of a header
 * panel, a results table and a cancel button. The constructor sizes and positions the window
 * first, then calls initializeComponents and then addComponents; addComponents needs the title
 * label and cancel button that initializeComponents creates. Subclasses supply the title, header
 * panel and results table through the abstract getters, and these are called during construction,
 * before any subclass field initializers have run. The cancel button closes the dialog through
 * actionClose, which releases the table and button before disposing the window.
 */
package obvatia.forms.ts.components;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.forms.JABSDialog;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSCancelButton;
import obvatia.util.ABSIconProvider;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPanel;

public abstract class SelectionTSDialog extends JABSDialog  {

	public static final Dimension BUTTON_PREFERRED_SIZE = new Dimension(200, 45);
	public static final int DIALOG_WIDTH = 1000;
	public static final int DIALOG_HEIGHT = 800;
	public static final int FONT_SIZE = 30;

	protected JABSFaddingLabel titleFadingLabel;	

	protected JABSButton btnCancel;

	private double dialogWidth;

	public SelectionTSDialog(DTODialogInfo dialogInfo, Frame f) {
		super(dialogInfo, f, true);

		ImageIcon iconlogo = ABSIconProvider.getInstance()
				.getImageIcon("/obvatia/icons/abslogo.png");
		setIconImage(iconlogo.getImage());
	
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		setSize(DIALOG_WIDTH, DIALOG_HEIGHT);
		// This must follow setSize, because centerApplication reads the dialog's current size to
		// work out the horizontal offset.
		centerApplication(this);

		initializeComponents();

		addComponents();
	
		
	}

	protected void addComponents() {

		//adding content panel constraints
		add(titleFadingLabel, BorderLayout.NORTH);

		// The header panel and the results table are both placed with the filled variant so that
		// they stretch; the cancel button is only anchored at the centre of its cell.
		ABSGridBagPanel contentPanel = new ABSGridBagPanel(getDialogInfo());
		contentPanel.addFilledComponent(getHeaderPanel(), 1, 1);
		contentPanel.addFilledComponent(getResultsTable(), 2, 1, 1, 1, 1);
		
		contentPanel.addAnchoredComponent(btnCancel, 4, 1,
				GridBagConstraints.CENTER);
		add(contentPanel, BorderLayout.CENTER);

	}

	/**
	 * Only the x coordinate is centred and y stays 0, so the dialog sits at the top edge of the
	 * screen; for example, a 1920-pixel screen and the 1000-pixel dialog give x = (1920 - 1000) /
	 * 2 = 460.
	 */
	public static void centerApplication(JABSDialog d) {
		Point p = new Point(0, 0);
		Dimension df = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dthis = d.getSize();
		p.move(((int) (df.getWidth() - dthis.getWidth())) / 2, 0);

		d.setLocation(p);
	}

	
	public void initializeComponents() {
		
		setDialogTitle(getTitleString());
		
		btnCancel = new JABSCancelButton();
	
		btnCancel.setFont(new Font("Arial", Font.PLAIN, FONT_SIZE));
		btnCancel.setPreferredSize(BUTTON_PREFERRED_SIZE);		
		btnCancel.addActionListener(e -> {
				actionClose();
			});

		

	}
	
	/**
	 * actionDestroy runs before dispose so that the table and button are released while the window
	 * still exists.
	 */
	public void actionClose() {	
		actionDestroy();
	    dispose() ;
    }

	public abstract String getTitleString();
	
	private void setDialogTitle(String title) {		
		
		setTitle(title);
		
		titleFadingLabel = new JABSFaddingLabel();
		titleFadingLabel.setText(title);
		titleFadingLabel.setFont(new Font("Arial", Font.PLAIN, FONT_SIZE));
		
		
	}
	
	public double getDialogWidth() {
		return dialogWidth;
	}
	
	public abstract JABSTablePanelTS getResultsTable();

	public abstract JPanel getHeaderPanel();
	
	/**
	 * getResultsTable is checked for null because a subclass may not provide a table; btnCancel is
	 * set to null so that a second call skips the button.
	 */
	public void actionDestroy() {		
		
		
    	if(getResultsTable() != null) {
   
    		getResultsTable().actionDestroy();
    	}
    	
        if (btnCancel != null) {
            btnCancel.actionDestroy();
            btnCancel=null;
        }
       

    }
	
}
