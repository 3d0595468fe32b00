/*
 * Exports a Swing table as a static HTML report by filling placeholders in an HTML template file.
 * The constructor records the row count and, for each view column, its width as a percentage, its
 * model name and its model class. printInFile reads and checks the template, then replaces the
 * head title, charset, logo path, title, selections and table header. It then writes the text
 * before the rows placeholder, streams each row and an optional footer through printTableRows, and
 * writes the rest. The static pathTemplate and pathReports are shared by every instance and are
 * read at print time, so set them before printing.
 */
package obvatia.swing;

import obvatia.proxy.ProxyAppServer;
import obvatia.util.ABSStringUtils;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JProgressBar;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class ABSPrintGrid {

	/**
	 * The template file is found by concatenating pathTemplate directly with this name, so
	 * pathTemplate needs its trailing separator for the lookup to work.
	 */
	public static final String TEMPLATE_NAME = "Template.htm";

	/**
	 * Static directory for the template, the company logo and the yes.gif/no.gif images that stand
	 * for Boolean values.
	 */
	private static String pathTemplate = "";
	
	/**
	 * Static output directory for reports; printInFile also prefixes it by plain concatenation to
	 * the file name it returns.
	 */
	private static String pathReports = "";
	// Data
	private String title; // report title
	private JABSTable table; // table
	private int noOfRows; // number of rows in table
	private ArrayList selectionHeader; // rows printed as a sub-header
	private ABSPrintGridHeaderRow selectionCriteria; // to be printed as a sub-header

	/**
	 * Optional panel; when non-null it supplies the row count, extra bold rows and the footer row.
	 */
	private JABSTablePanel tpanel;

	// Pomocne promenne
	private int[] colWidth;
	/**
	 * colWidth, colName and colClass are indexed by view column, while names and classes are read
	 * from the matching model column.
	 */
	private String[] colName;
	private Class[] colClass;

	//Only print the selected rows. Default is FALSE
	private boolean printOnlySelectedLines;

	public ABSPrintGrid(JABSTablePanel tablePanel) {
		this(tablePanel, false);
	}

	public ABSPrintGrid(JABSTablePanel tablePanel, boolean printOnlySelectedLines) {
		// Pulls table, title, selection criteria and header rows from the panel and passes the
		// panel on, so footer and panel bold rows are printed.
		this(tablePanel.getTable(), tablePanel.getReportTitle(), tablePanel.getSelectionCriteriaText(), tablePanel.getHeaderForPrint(), tablePanel, printOnlySelectedLines);
	}

	public ABSPrintGrid(JABSTable table, String title, ABSPrintGridHeaderRow selectionCriteria, ArrayList selectionHeader) {
		// Without a panel there is no footer and no panel bold rows, and all rows are printed.
		this(table, title, selectionCriteria, selectionHeader, null, false);
	}

	public ABSPrintGrid(JABSTable table, String title, ABSPrintGridHeaderRow selectionCriteria, ArrayList selectionHeader, JABSTablePanel tpanel, boolean printOnlySelectedLines) {
		this.printOnlySelectedLines = printOnlySelectedLines;
		// When only selected lines are printed this count is set again from the selection in
		// printTableRows, so the final value comes from there.
		if (tpanel != null) {
			if (printOnlySelectedLines)
				this.noOfRows = tpanel.getTable().getSelectedRowCount();
			else
				this.noOfRows = tpanel.getTableModel().getRowCount();
		} else if (printOnlySelectedLines)
			this.noOfRows = table.getSelectedRowCount();
		else
			this.noOfRows = table.getModel().getRowCount();

		this.title = title;
		this.table = table;
		this.selectionCriteria = selectionCriteria;
		this.selectionHeader = selectionHeader;
		this.tpanel = tpanel;

		TableColumnModel tcm = table.getColumnModel();
		TableModel tm = table.getModel();
		colWidth = new int[tcm.getColumnCount()];
		colName = new String[tcm.getColumnCount()];
		colClass = new Class[tcm.getColumnCount()];
		int totalWidth = 0;
		for (int i = 0; i < tcm.getColumnCount(); i++) {
			colWidth[i] = tcm.getColumn(i).getWidth();
			totalWidth += colWidth[i];
			// Columns can be reordered in the view, so each view index is converted before asking
			// the model for the column name and class.
			int modelIndex = table.convertColumnIndexToModel(i);
			colName[i] = tm.getColumnName(modelIndex);
			colClass[i] = tm.getColumnClass(modelIndex);
		}
		// Convert widths to percentages of the total width
		for (int i = 0; i < tcm.getColumnCount(); i++) {
			if (totalWidth != 0)
				colWidth[i] = colWidth[i] * 100 / totalWidth;
		}
	}

	private int readAsciiCharset() {
		// The integer code selects both the writer charset, via ABSStringUtils, and the charset
		// name declared in the page, via getCharsetIANAForSystemSetting.
		return ProxyAppServer.getInstance().getIntegerSettingValue("EXPORTCHARSET");
	}

	/**
	 * Create a static HTML page containing all data in the table
	 *
	 * @return The name of the file
	 */
	public String printInFile(JProgressBar progressBar) throws Exception {
		String template = readTemplateFile(); // Read template
		checkTemplate(template);
		String myTitle = title;
		if (myTitle == null)
			myTitle = "";
		// Slashes become underscores only with Chinese selected; spaces always do. For example,
		// "Sales report" becomes "Sales_report.htm", and a blank title gives "TEMP.htm".
		if (ABSSettings.isChineseLanguageSelected()) {
			myTitle = myTitle.replace('\\', '_');
			myTitle = myTitle.replace('/', '_');
		}
		myTitle = myTitle.replace(' ', '_');
		if ("".equals(myTitle.trim()))
			myTitle = "TEMP";

		String fileName = myTitle.trim() + ".htm";

		int asciiCharset = readAsciiCharset();
		// URL encoding turns every character other than letters, digits and . - * _ into %XX
		// sequences in the export charset, keeping the name usable as a file name.
		fileName = URLEncoder.encode(fileName, ABSStringUtils.getCharsetForSystemSetting(asciiCharset));
		File file = new File(pathReports, fileName);
		fileName = pathReports + fileName;

		// A report with the same name is removed first so that createNewFile can succeed; if
		// creation still fails, no writing starts.
		if (file.exists()) {
			Files.deleteIfExists(Paths.get(file.getPath())); // delete when exists
		}
		if (!file.createNewFile()) {
			throw new IOException("Failed to create file" + file.getName()); // try to create empty file
		}

		// The file was just created, so it is opened in append mode while still empty, and the
		// writer uses the same charset that %charsetCode% declares in the page.
		try (OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(file.getAbsolutePath(), file.exists()), Charset.forName(ABSStringUtils.getCharsetForSystemSetting(asciiCharset)));) {

			template = replaceKeyword(template, "<%HeadTitle%>", title);
			template = replaceKeyword(template, "%charsetCode%", getCharsetIANAForSystemSetting(asciiCharset));

			progressBar.setValue(1);

			// logo
			String companyCode = getCompanyCode();
			// If the company-specific logo exists, LogoPath becomes the template directory plus
			// separator plus company code and "_"; otherwise it is the bare template directory.
			File testExistLogoFile = new File(pathTemplate, companyCode + "_logo.jpg");
			if (testExistLogoFile.exists()) {
				template = replaceKeyword(template, "<%LogoPath%>", pathTemplate + System.getProperty("file.separator") + companyCode + "_");
			} else {
				template = replaceKeyword(template, "<%LogoPath%>", pathTemplate);
			}

			progressBar.setValue(2);

			template = replaceKeyword(template, "<%Title%>", title);

			progressBar.setValue(3);

			template = replaceKeyword(template, "<%Selections%>", getSelections());

			progressBar.setValue(4);

			template = replaceKeyword(template, "<%TableHeader%>", getTableHeader());

			progressBar.setValue(5);

			// The template is split at the rows placeholder. substring(0, index - 1) also drops
			// the character just before it, and index + 13 skips the 13-character "<%TableRows%>".
			int index = template.indexOf("<%TableRows%>");
			osw.write(template.substring(0, index - 1)); // Start Writing ...

			// Rows are streamed to the writer instead of being placed into the template string, so
			// the whole table is never held in memory.
			printTableRows(progressBar, osw);

			osw.write(template.substring(index + 13));
		}
		return fileName;
	}

	private String getCompanyCode() {
		return ProxyAppServer.getInstance().getStringSettingValue("COMPANYCODE");
	}

	public static String getPathTemplate() {
		return pathTemplate;
	}

	public static void setPathTemplate(String newPathTemplate) {
		pathTemplate = newPathTemplate;
	}

	public static String getPathReports() {
		return pathReports;
	}

	public static void setPathReports(String newPathReports) {
		pathReports = newPathReports;
	}

	// Replace the first occurrence of keyword with text
	private String replaceKeyword(String template, String keyword, String text) {
		int index = template.indexOf(keyword);
		if (index < 0) {
			return template;
		}
		String newTemplate = template.substring(0, index) + text + template.substring(index + keyword.length(), template.length());
		return newTemplate;
	}

	private String getSelections() {
		// With neither part present, the empty string still replaces the placeholder.
		if (selectionCriteria == null && selectionHeader == null) {
			return "";
		}
		StringBuilder selections = new StringBuilder();
		// The criteria row inserts value1 as is. Header rows go through getValueAsString, so null
		// values become empty cells and Boolean values become images.
		if (selectionCriteria != null) {
			selections.append("	<TR>\n");
			selections.append("		<TD CLASS=\"SELECTHEAD\" WIDTH=\"10%\">" + selectionCriteria.getLabel() + "</TD>");
			selections.append("		<TD CLASS=\"SELECTHEAD\" WIDTH=\"10%\">" + selectionCriteria.getValue1() + "</TD>");
			selections.append("	</TR>\n");
		}
		if (selectionHeader != null) {
			Iterator it = selectionHeader.iterator();
			while (it.hasNext()) {
				ABSPrintGridHeaderRow headerRow = (ABSPrintGridHeaderRow) it.next();
				selections.append("	<TR>\n");
				selections.append("		<TD CLASS=\"SELECTHEAD\" WIDTH=\"10%\">" + headerRow.getLabel() + "</TD>");
				String value1 = headerRow.getValue1() == null ? "" : getValueAsString(headerRow.getValue1().getClass(), headerRow.getValue1());
				selections.append("		<TD CLASS=\"SELECTHEAD\" WIDTH=\"10%\">" + value1 + "</TD>");
				String value2 = headerRow.getValue2() == null ? "" : getValueAsString(headerRow.getValue2().getClass(), headerRow.getValue2());
				selections.append("		<TD CLASS=\"SELECTHEAD\" WIDTH=\"80%\">" + value2 + "</TD>");
				selections.append("	</TR>\n");
			}
		}
		return selections.toString();
	}

	private String getTableHeader() {
		StringBuilder tableHeader = new StringBuilder();
		tableHeader.append("	<TR>\n");
		for (int col = 0; col < table.getColumnCount(); col++) {
			// Boolean columns are always centered in the header without asking the renderer.
			if (colClass[col].equals(java.lang.Boolean.class)) {
				tableHeader.append("		<TD CLASS=\"HEADCELL\" WIDTH=\"" + colWidth[col] + "%\" align=middle>" + colName[col] + "</TD>");
			} else {
				String align = "left";
				// Header alignment copies the renderer of view row 0 in that column and stays left
				// when there are no rows. Row 0 is used even when only selected lines are printed.
				if (noOfRows > 0) {
					TableCellRenderer tcr = table.getCellRenderer(0, col);
					Component comp = tcr.getTableCellRendererComponent(table, table.getValueAt(0, col), false, false, 0, col);
					if (comp instanceof javax.swing.JLabel) {
						javax.swing.JLabel label = (javax.swing.JLabel) comp;
						switch (label.getHorizontalAlignment()) {
						case javax.swing.JLabel.CENTER:
							align = "middle";
							break;
						case javax.swing.JLabel.LEFT:
							align = "left";
							break;
						case javax.swing.JLabel.RIGHT:
							align = "right";
							break;
						}
					}
				}
				tableHeader.append("		<TD CLASS=\"HEADCELL\" WIDTH=\"" + colWidth[col] + "%\" align=" + align + ">" + colName[col] + "</TD>");
			}
		}
		tableHeader.append("	</TR>\n");
		return tableHeader.toString();
	}

	private void printTableRows(JProgressBar progressBar, OutputStreamWriter fw) throws IOException {
		int row = 0;
		boolean boldRow = false;
		// Selected indices are view rows, which are passed straight to getValueAt and the
		// renderer.
		int selected[] = table.getSelectedRows();
		if (printOnlySelectedLines)
			noOfRows = selected.length;
		for (int i = 0; i < noOfRows; i++) {
			if (printOnlySelectedLines)
				row = selected[i];
			else
				row = i;
			boldRow = table.shouldRowUseBoldFont(row) || ((tpanel != null) && tpanel.isRowShowInBold(row));
			StringBuilder tableRows = new StringBuilder("	<TR>\n");
			// Stripe class follows the table row index, not the printed position. For example,
			// selected rows 2 and 4 both get TD1.
			String className = (row % 2 == 0 ? "TD1" : "TD2");
			for (int col = 0; col < table.getColumnCount(); col++) {
				if (colClass[col].equals(java.lang.Boolean.class)) {
					// A null Boolean prints as the no.gif image.
					boolean boolValue = table.getValueAt(row, col) != null && ((Boolean) (table.getValueAt(row, col))).booleanValue();
					String text = (boolValue ? "<img src=\"" + pathTemplate + "yes.gif\" " + " alt=\"\" border=\"0\">" : "<img src=\"" + pathTemplate + "no.gif\" " + " alt=\"\" border=\"0\">");
					tableRows.append("		<TD CLASS=\"" + className + "\" align=middle>" + text + "</TD>");
				} else {
					// Rendering the cell gives the displayed text, alignment and foreground color,
					// so the HTML shows what the table shows, including formatting done by the
					// renderer.
					TableCellRenderer tcr = table.getCellRenderer(row, col);
					Component comp = tcr.getTableCellRendererComponent(table, table.getValueAt(row, col), false, false, row, col);
					if (comp instanceof javax.swing.JLabel) {
						javax.swing.JLabel label = (javax.swing.JLabel) comp;
						String align = "left";
						switch (label.getHorizontalAlignment()) {
						case javax.swing.JLabel.CENTER:
							align = "middle";
							break;
						case javax.swing.JLabel.LEFT:
							align = "left";
							break;
						case javax.swing.JLabel.RIGHT:
							align = "right";
							break;
						}
						Color fgColor = label.getForeground();
						String color = "rgb(" + fgColor.getRed() + "," + fgColor.getGreen() + "," + fgColor.getBlue() + ")";
						// A Color value prints as an empty cell with that background, without
						// stripe class, alignment or bold.
						if (table.getValueAt(row, col) instanceof java.awt.Color) {
							java.awt.Color cl = (java.awt.Color) table.getValueAt(row, col);
							tableRows.append("		<TD  bgcolor=\"RGB(" + cl.getRed() + ", " + cl.getGreen() + ", " + cl.getBlue() + ")\"></TD>");
						} else
							tableRows.append("		<TD CLASS=\"" + className + "\" align=" + align + ">" + "<font color=" + color + ">" + (boldRow ? "<b>" : "") + escapeHTML(label.getText()) + (boldRow ? "</b>" : "") + "</font>"
									+ "</TD>");
					} else if (comp instanceof javax.swing.JCheckBox) {
						// Checkbox renderers print as yes/no images aligned right, following the
						// rendered selection state rather than the raw value.
						javax.swing.JCheckBox cb = (javax.swing.JCheckBox) comp;
						String text = (cb.isSelected() ? "<img src=\"" + pathTemplate + "yes.gif\" " + " alt=\"\" border=\"0\">" : "<img src=\"" + pathTemplate + "no.gif\" " + " alt=\"\" border=\"0\">");
						tableRows.append("		<TD CLASS=\"" + className + "\" align=right" + ">" + text + "</TD>");
					} else
						tableRows.append("		<TD CLASS=\"" + className + "\">" + (boldRow ? "<b>" : "") + getValueAsString(colClass[col], table.getValueAt(row, col)) + (boldRow ? "</b>" : "") + "</TD>");
				}
				tableRows.append("\n");
			}
			tableRows.append("	</TR>\n");

			fw.write(tableRows.toString());
			// Flushing each row keeps the file current while the progress bar advances once per
			// row after the five setup steps, so a maximum of 5 plus the row count fits.
			fw.flush();

			progressBar.setValue(progressBar.getValue() + 1);
		}
		// Print footer only when the panel has a table model and a footer.
		if (tpanel != null && tpanel.getTableModel() != null && tpanel.getFooter() != null) {

			StringBuilder tableFooter = new StringBuilder();
			tableFooter.append("	<TR>\n");
			// The footer reuses the stripe parity of the last printed row index; with no rows, row
			// stays 0 and gives TD1.
			String className = (row % 2 == 0 ? "TD1" : "TD2");

			// boldCol is compared with model indices: that column is bold and left-aligned, and
			// the others are right-aligned.
			int boldCol = tpanel.getBoldColumnFooter();
			int c = 0;
			for (int col = 0; col < table.getColumnCount(); col++) {
				// Footer values are looked up by model column, while colClass for the fallback is
				// indexed by view column.
				c = table.convertColumnIndexToModel(col);

				TableCellRenderer tcr = tpanel.getFooter().getDefaultRenderer();
				// Every footer cell uses the footer's default renderer, with row 0 as the row
				// argument.
				Component comp = tcr.getTableCellRendererComponent(table, tpanel.getTableModel().getColumnFooterValue(c), false, false, 0, col);

				if (comp instanceof javax.swing.JLabel) {
					javax.swing.JLabel label = (javax.swing.JLabel) comp;
					tableFooter.append("		<TD CLASS=\"" + className + (c == boldCol ? "\">" : "\" align=right>") + (c == boldCol ? "<b>" : "") + label.getText() + (c == boldCol ? "</b>" : "") + "</TD>\n");
				}
				else
					tableFooter.append("		<TD CLASS=\"" + className + (c == boldCol ? "\">" : "\" align=right>") + (c == boldCol ? "<b>" : "") + getValueAsString(colClass[col], tpanel.getTableModel().getColumnFooterValue(c)) + (c == boldCol ? "</b>" : "") + "</TD>\n");
			}
			tableFooter.append("	</TR>\n");

			fw.write(tableFooter.toString());
			fw.flush();
		}
	}

	/**
	 * Null or blank text is returned unchanged, and only < > & and double quotes are escaped, so
	 * "A&B" becomes "A&amp;B". Only body label text passes through here.
	 */
	private static final String escapeHTML(String inputTxt) {
		if (inputTxt == null || "".equalsIgnoreCase(inputTxt.trim()))
			return inputTxt;
		StringBuilder sb = new StringBuilder();
		int n = inputTxt.length();
		for (int i = 0; i < n; i++) {
			char c = inputTxt.charAt(i);
			switch (c) {
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '&':
				sb.append("&amp;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * A null non-Boolean value becomes &nbsp; so the cell still has content.
	 */
	private String getValueAsString(java.lang.Class type, Object val) {
		if (type.equals(java.lang.Boolean.class)) {
			boolean boolValue = val != null && ((Boolean) val).booleanValue();
			return (boolValue ? "<img src=\"" + pathTemplate + "yes.gif\" " + " alt=\"\" border=\"0\">" : "<img src=\"" + pathTemplate + "no.gif\" " + " alt=\"\" border=\"0\">");
		} else
			return (val == null ? "&nbsp;" : val.toString());
	}

	private String readTemplateFile() throws Exception {
		StringBuilder template = new StringBuilder();

		// FileReader decodes the template with the platform default charset, one character at a
		// time.
		try (FileReader fr = new FileReader(pathTemplate + TEMPLATE_NAME)) { // Read template
			for (int ch = fr.read(); ch != -1; ch = fr.read())
				template.append(String.valueOf((char) ch));
		}
		return template.toString();
	}

	private void checkTemplate(String template) throws Exception {
		// All six placeholders are checked before any report file is created. %charsetCode% is not
		// checked; if it is missing, replaceKeyword leaves the template as it is.
		if (template == null)
			throw new IllegalArgumentException("Report template is empty !");
		if (template.indexOf("<%HeadTitle%>") == -1)
			throw new IllegalArgumentException("Keyword \"<%HeadTitle%>\" not found in report template!");
		if (template.indexOf("<%LogoPath%>") == -1)
			throw new IllegalArgumentException("Keyword \"<%LogoPath%>\" not found in report template!");
		if (template.indexOf("<%Title%>") == -1)
			throw new IllegalArgumentException("Keyword \"<%Title%>\" not found in report template!");
		if (template.indexOf("<%Selections%>") == -1)
			throw new IllegalArgumentException("Keyword \"<%Selections%>\" not found in report template!");
		if (template.indexOf("<%TableHeader%>") == -1)
			throw new IllegalArgumentException("Keyword \"<%TableHeader%>\" not found in report template!");
		if (template.indexOf("<%TableRows%>") == -1)
			throw new IllegalArgumentException("Keyword \"<%TableRows%>\" not found in report template!");
	}

	/**
	 * Convert the charset system setting to the charset code used in HTML.
	 *
	 * @param sysSettingValue value from the charset system setting
	 * @return IANA charset code
	 */
	private static String getCharsetIANAForSystemSetting(int sysSettingValue) {
		String hlp;
		// For example, setting 7 gives "UTF-8". Setting 1 and any value not listed fall back to
		// ISO-8859-1.
		switch (sysSettingValue) {
		case 2:
			hlp = "ISO-8859-2";
			break; // central europe
		case 3:
			hlp = "ISO-8859-3";
			break;
		case 4:
			hlp = "ISO-8859-4";
			break;
		case 5:
			hlp = "ISO-8859-5";
			break;
		case 6:
			hlp = "windows-1250";
			break; //'cp1250'

		case 7:
			hlp = "UTF-8";
			break;

		case 8:
			hlp = "GBK";
			break; // CHINESE
		case 9:
			hlp = "Shift_JIS";
			break; // Japanese
		case 10:
			hlp = "UTF-16LE";
			break;
		case 11:
			hlp = "ISO-2022-JP";
			break; // Japanese Electronic Mail

		case 1:
		default:
			hlp = "ISO-8859-1";
			break; //west europe
		}
		return hlp;
	}
}
