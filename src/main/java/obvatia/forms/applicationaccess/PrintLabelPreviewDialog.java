/*
 * Shows a unique item's label as bold monospaced text in a dialog with Print and Cancel, or, when
 * show is false, prints at once without showing anything. Printing runs the report named after the
 * label layout's code with the item's ID code and the printer code, for labels times copies
 * copies. The title reads the layout code before that choice, so labelLayout is needed in both
 * modes. Print, Cancel and closing the window all end in dispose.
 */
package obvatia.forms.applicationaccess;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.applicationaccess.LabelPrinter;
import obvatia.bl.garment.LabelLayout;
import obvatia.bl.scan.UniqueItem;
import obvatia.newprintingengine.ReportEngineNew;
import obvatia.newprintingengine.PrintingEngineManager;
import obvatia.swing.ABSSettings;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

/**
 * Prints the label of a unique item in its label layout: previewed first, with Print and Cancel, or printed at once.
 * Whoever opens it learns of its end by dispose().
 */
public class PrintLabelPreviewDialog {

	private final JDialog dialog;
	private final ABSResourceBundle res = ABSResourceBundle.getBundle("GenericScan_Res");
	private final UniqueItem item;
	private final LabelPrinter labelPrinter;
	private final LabelLayout labelLayout;
	private final int copies;

	/**
	 * @param labels the labels of the item (one per copy set)
	 * @param labelPrinter the printer; null for the workstation's own
	 * @param show the label is previewed before it is printed
	 */
	public PrintLabelPreviewDialog(DTODialogInfo dialogInfo, Frame owner, UniqueItem item, int labels, LabelPrinter labelPrinter,
			LabelLayout labelLayout, int copies, boolean show) {
		// Non-modal, so the constructor returns as soon as the dialog is shown; callers keep the
		// instance to dispose it.
		dialog = new JDialog(owner, false);
		this.item = item;
		this.labelPrinter = labelPrinter;
		this.labelLayout = labelLayout;
		// The total printed: for example 2 labels with 3 copies each sends 6 copies to the
		// printer.
		this.copies = labels * copies;
		dialog.setTitle(res.getString("titleLabel") + " " + labelLayout.getCode());
		// The close button does nothing by itself; the listener below routes it through dispose,
		// the same as Cancel.
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
		// Without preview the label is printed and the dialog disposed here; it is never packed or
		// made visible.
		if (!show) {
			actionPrint();
			return;
		}
		JTextArea label = new JTextArea(labelText(), 5, 30);
		label.setEditable(false);
		label.setFont(new Font(Font.MONOSPACED, Font.BOLD, 14));
		label.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		JButton btnPrint = new JButton(res.getString("btnPrint"));
		btnPrint.setName("btnPrint");
		btnPrint.addActionListener(e -> actionPrint());
		JButton btnCancel = new JButton(res.getString("btnCancel"));
		btnCancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(btnPrint);
		buttons.add(btnCancel);
		dialog.getContentPane().add(label, BorderLayout.CENTER);
		dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
		dialog.pack();
		dialog.setLocationRelativeTo(owner);
		dialog.setVisible(true);
	}

	public void dispose() {
		dialog.dispose();
	}

	/**
	 * One line per known part: the ID code, then customer, department and wearer as number and
	 * name or description, then the product code; absent parts are left out, so an item with only
	 * a wearer gives two lines.
	 */
	private String labelText() {
		StringBuilder sb = new StringBuilder(item.getIdCode());
		if (item.getCustomer() != null) {
			sb.append('\n').append(item.getCustomer().getNumber()).append(' ').append(item.getCustomer().getName());
		}
		if (item.getDepartment() != null) {
			sb.append('\n').append(item.getDepartment().getNumber()).append(' ').append(item.getDepartment().getDescription());
		}
		if (item.getWearer() != null) {
			sb.append('\n').append(item.getWearer().getNumber()).append(' ').append(item.getWearer().getName());
		}
		if (item.getProduct() != null) {
			sb.append('\n').append(item.getProduct().getCode());
		}
		return sb.toString();
	}

	private void actionPrint() {
		try {
			ReportEngineNew ren = new ReportEngineNew(labelLayout.getCode() + ".rpt");
			ren.setParameter("{?PARAM_IDCODE}", item.getIdCode());
			// No printer chosen is passed as an empty string in the printer parameter.
			ren.setParameter("{?PARAM_LABELPRINTER}", labelPrinter == null ? "" : labelPrinter.getCode());
			PrintingEngineManager.getInstance().doPrintConfigured(ren, ren.getReportFileName(), 0, "Label", true, copies,
					ABSSettings.getWorkstationSettings());
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		// Runs after a failed print too, so the dialog always closes once printing has been tried.
		dispose();
	}
}
