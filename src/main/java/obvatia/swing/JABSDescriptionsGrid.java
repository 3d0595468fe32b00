/*
 * A table of the configured languages other than the current one, with an editable description for
 * each. Two index-aligned lists back the table model: setAllDescriptions rebuilds both from the
 * settings and the given descriptions. Edits write into the descriptions list, and
 * getAllDescriptions turns the non-empty rows back into MLDescription objects.
 */
package obvatia.swing;

import obvatia.bl.MLDescription;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Language;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The descriptions of an object in the configured languages other than the current one.
 */
public class JABSDescriptionsGrid extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Row i of the table is languages[i] with descriptions[i]; both lists are cleared and filled
	 * together to keep the same size.
	 */
	private final ArrayList<Language> languages = new ArrayList<>();
	private final ArrayList<String> descriptions = new ArrayList<>();
	/**
	 * Zero or less means no limit on the length of a description.
	 */
	private int descriptionLength;

	public JABSDescriptionsGrid(DTODialogInfo dialogInfo) {
		super(new BorderLayout());
		ABSResourceBundle res = ABSResourceBundle.getBundle("MainFrame_Res");
		String[] columns = { res.getString("lblLanguage"), res.getString("lblDescription") };
		JTable table = new JTable(new AbstractTableModel() {
			@Override
			public int getRowCount() {
				return languages.size();
			}

			@Override
			public int getColumnCount() {
				return 2;
			}

			@Override
			public String getColumnName(int column) {
				return columns[column];
			}

			@Override
			public Object getValueAt(int row, int column) {
				return column == 0 ? languages.get(row) : descriptions.get(row);
			}

			@Override
			public boolean isCellEditable(int row, int column) {
				// Only the description column can be edited, and only while the whole grid is
				// enabled.
				return column == 1 && JABSDescriptionsGrid.this.isEnabled();
			}

			@Override
			public void setValueAt(Object value, int row, int column) {
				String text = value == null ? "" : value.toString();
				// A null value is stored as empty text; with a limit of 5, "abcdefg" is cut to
				// "abcde".
				descriptions.set(row, descriptionLength > 0 && text.length() > descriptionLength ? text.substring(0, descriptionLength) : text);
			}
		});
		JScrollPane scroll = new JScrollPane(table);
		scroll.setPreferredSize(new Dimension(300, 100));
		add(scroll, BorderLayout.CENTER);
	}

	public void setDescriptionLength(int descriptionLength) {
		this.descriptionLength = descriptionLength;
	}

	public ArrayList<MLDescription> getAllDescriptions() {
		ArrayList<MLDescription> all = new ArrayList<>();
		for (int i = 0; i < languages.size(); i++) {
			// Rows with empty text are left out, so clearing a cell drops that language from the
			// result.
			if (descriptions.get(i) != null && !descriptions.get(i).isEmpty()) {
				all.add(new MLDescription(languages.get(i), descriptions.get(i)));
			}
		}
		return all;
	}

	public void setAllDescriptions(List<MLDescription> foreignDescriptions) {
		languages.clear();
		descriptions.clear();
		// If there is no current language, every configured language gets a row.
		Language current = ABSSettings.getCurrentLanguage();
		for (Language language : ABSSettings.getAllConfiguredLanguages()) {
			// Languages are matched by ID, not by object identity.
			if (current != null && language.getID() == current.getID()) {
				continue;
			}
			languages.add(language);
			String text = "";
			if (foreignDescriptions != null) {
				for (MLDescription d : foreignDescriptions) {
					// When several descriptions share a language, the last one in the list wins.
					if (d.getLanguage() != null && d.getLanguage().getID() == language.getID()) {
						text = d.getDescription();
					}
				}
			}
			descriptions.add(text);
		}
		repaint();
	}
}
