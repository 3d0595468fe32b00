/*
 * Edits an Address through nine text fields with their labels. The constructor places the fields
 * on the panel itself through setComponentsOnPanel, which a host can also call to lay the same
 * components on another panel. mapObjectToPanel copies an Address into the fields and
 * mapPanelToObject copies them back; synchronizeWithAddress chains the two to copy one panel into
 * another. Document listeners added through addDocumentListener go on every text field and are
 * remembered, so removeListeners can detach them all.
 */
package obvatia.forms;

import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Address;
import obvatia.bl.customer.TaxArea;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSNumberTextField;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSResourceBundle;

import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * The fields of an address (two address lines, house number, zip code, city, state, county and the tax area), laid
 * out on the panel itself.
 */
public class GenericAddressPanel extends ABSGridBagPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Static, so every instance shares one bundle; GenericAddressMapPanel reads its own button
	 * text from it too.
	 */
	protected static final ABSResourceBundle res = ABSResourceBundle.getBundle("AddressPanel_Res");

	protected final JLabel lblAddress1 = new JLabel(res.getString("lblAddress1_Text"));
	protected final JLabel lblAddress2 = new JLabel(res.getString("lblAddress2_Text"));
	protected final JLabel lblStreetHouse = new JLabel(res.getString("lblHouse_Text"));
	/**
	 * One label serves zip code, city and state, the three fields that setComponentsOnPanel places
	 * on a single row.
	 */
	protected final JLabel lblCityStateZipCode = new JLabel(res.getString("lblZipcode_Text") + " / " + res.getString("lblCity_Text")
			+ " / " + res.getString("lblState_Text"));
	protected final JLabel lblCounty = new JLabel(res.getString("lblCounty_Text"));
	protected final JLabel lblTaxAreaID = new JLabel(res.getString("lblTaxAreaID"));
	protected final JABSStringTextField txtAddress1 = field(40);
	protected final JABSStringTextField txtAddress2 = field(40);
	protected final JABSNumberTextField txtHouse = new JABSNumberTextField();
	protected final JABSStringTextField txtHouseNrExt = field(6);
	protected final JABSStringTextField txtZipCode = field(10);
	protected final JABSStringTextField txtCity = field(30);
	protected final JABSStringTextField txtState = field(20);
	protected final JABSStringTextField txtCounty = field(30);
	protected final JABSStringTextField txtTaxAreaID = field(10);

	/**
	 * Each listener passed to addDocumentListener is kept here so that removeListeners can detach
	 * it from every field.
	 */
	private final List<DocumentListener> listeners = new ArrayList<>();

	public GenericAddressPanel(DTODialogInfo dialogInfo) {
		super(dialogInfo);
		txtHouse.setNoOfChars(6);
		txtHouse.setPositive(true);
		lblAddress1.setLabelFor(txtAddress1);
		lblCityStateZipCode.setLabelFor(txtZipCode);
		// This runs inside the constructor, so an overriding subclass version runs before the
		// subclass's own fields are set; GenericAddressMapPanel checks btnMap for null for that
		// reason.
		setComponentsOnPanel(this, 1, 1, 4);
	}

	private static JABSStringTextField field(int noOfChars) {
		// The constructor gets the count capped at 20, while setNoOfChars gets the full count:
		// field(40) passes 20 and then 40.
		JABSStringTextField field = new JABSStringTextField(Math.min(noOfChars, 20));
		field.setNoOfChars(noOfChars);
		return field;
	}

	/**
	 * Lays the fields out on the panel from the row and column given, over the width given (at least 4 columns);
	 * returns the next free row.
	 */
	public int setComponentsOnPanel(ABSGridBagPanel panel, int row, int col, int width) {
		// Fills five rows from the row given. With row 1, col 1 and width 4, as the constructor
		// calls it, both address lines span columns 2 to 4. House number and extension take
		// columns 2 and 3, and zip code and city take 2 and 3 with state in column 4 (width - 3 =
		// 1). County spans 2 to 4, and 6 is returned.
		int fill = GridBagConstraints.HORIZONTAL;
		panel.addComponent(lblAddress1, row, col);
		// The post-increment places the field on the current row and then moves on to the next
		// row.
		panel.addFilledComponent(txtAddress1, row++, col + 1, width - 1, 1, fill);
		panel.addComponent(lblAddress2, row, col);
		panel.addFilledComponent(txtAddress2, row++, col + 1, width - 1, 1, fill);
		panel.addComponent(lblStreetHouse, row, col);
		panel.addFilledComponent(txtHouse, row, col + 1, 1, 1, fill);
		panel.addFilledComponent(txtHouseNrExt, row++, col + 2, 1, 1, fill);
		panel.addComponent(lblCityStateZipCode, row, col);
		panel.addFilledComponent(txtZipCode, row, col + 1, 1, 1, fill);
		panel.addFilledComponent(txtCity, row, col + 2, 1, 1, fill);
		panel.addFilledComponent(txtState, row++, col + 3, width - 3, 1, fill);
		panel.addComponent(lblCounty, row, col);
		panel.addFilledComponent(txtCounty, row++, col + 1, width - 1, 1, fill);
		return row;
	}

	public void mapObjectToPanel(Address address) {
		// A null address is shown as a newly constructed Address.
		Address a = address == null ? new Address() : address;
		txtAddress1.setText(a.getStreet());
		txtAddress2.setText(a.getStreet2());
		// House number 0 is shown as an empty field, so a 0 and no number look the same.
		txtHouse.setText(a.getHouseNr() == 0 ? "" : String.valueOf(a.getHouseNr()));
		txtHouseNrExt.setText(a.getHouseNrExt());
		txtZipCode.setText(a.getZipCode());
		txtCity.setText(a.getCity());
		txtState.setText(a.getState());
		txtCounty.setText(a.getCounty());
		// With no tax area, the ID field is shown empty.
		txtTaxAreaID.setText(a.getTaxArea() == null ? "" : a.getTaxArea().getTaxAreaID());
	}

	/**
	 * Writes into the given address, which must not be null. Properties the panel has no field for
	 * are left as they were.
	 */
	public void mapPanelToObject(Address address) {
		address.setStreet(txtAddress1.getText());
		address.setStreet2(txtAddress2.getText());
		address.setHouseNr(txtHouse.getValue());
		address.setHouseNrExt(txtHouseNrExt.getText());
		address.setZipCode(txtZipCode.getText());
		address.setCity(txtCity.getText());
		address.setState(txtState.getText());
		address.setCounty(txtCounty.getText());
		// Creates a TaxArea when the address has none, so the typed ID always has a place to go.
		if (address.getTaxArea() == null) {
			address.setTaxArea(new TaxArea());
		}
		address.getTaxArea().setTaxAreaID(txtTaxAreaID.getText());
	}

	/**
	 * Takes the address typed in the other panel.
	 */
	public void synchronizeWithAddress(GenericAddressPanel other) {
		// The copy goes through a fresh Address, so exactly the fields both mappings handle are
		// copied, the tax area ID among them.
		Address address = new Address();
		other.mapPanelToObject(address);
		mapObjectToPanel(address);
	}

	/**
	 * Lists the nine text fields in one place, so listeners and enabling reach each of them, the
	 * tax area field included.
	 */
	private JTextComponent[] textFields() {
		return new JTextComponent[] { txtAddress1, txtAddress2, txtHouse, txtHouseNrExt, txtZipCode, txtCity, txtState,
				txtCounty, txtTaxAreaID };
	}

	/**
	 * Tells the listener of every change typed in the address.
	 */
	public void addDocumentListener(DocumentListener listener) {
		listeners.add(listener);
		for (JTextComponent field : textFields()) {
			field.getDocument().addDocumentListener(listener);
		}
	}

	public void removeListeners() {
		for (DocumentListener listener : listeners) {
			for (JTextComponent field : textFields()) {
				field.getDocument().removeDocumentListener(listener);
			}
		}
		// Cleared after detaching, so a later call has nothing left to remove.
		listeners.clear();
	}

	/**
	 * The first address line, the zip code and the city must be filled.
	 */
	public void setNotNull(boolean notNull) {
		// Only these three fields are changed; the others keep their own setting.
		txtAddress1.setNotNull(notNull);
		txtZipCode.setNotNull(notNull);
		txtCity.setNotNull(notNull);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Enabling a Swing container does not pass on to its children, so each text field is set
		// here; the labels are left as they are.
		super.setEnabled(enabled);
		for (JTextComponent field : textFields()) {
			field.setEnabled(enabled);
		}
	}

	public JLabel getLblAddress1() {
		return lblAddress1;
	}

	public JLabel getLblAddress2() {
		return lblAddress2;
	}

	public JLabel getLblStreetHouse() {
		return lblStreetHouse;
	}

	public JLabel getLblCityStateZipCode() {
		return lblCityStateZipCode;
	}

	public JLabel getLblTaxAreaID() {
		return lblTaxAreaID;
	}

	public JABSStringTextField getTxtAddress1() {
		return txtAddress1;
	}

	public JABSStringTextField getTxtAddress2() {
		return txtAddress2;
	}

	public JABSNumberTextField getTxtHouse() {
		return txtHouse;
	}

	public JABSStringTextField getTxtHouseNrExt() {
		return txtHouseNrExt;
	}

	public JABSStringTextField getTxtZipCode() {
		return txtZipCode;
	}

	public JABSStringTextField getTxtCity() {
		return txtCity;
	}

	public JABSStringTextField getTxtState() {
		return txtState;
	}

	public JABSStringTextField getTxtCounty() {
		return txtCounty;
	}

	public JABSStringTextField getTxtTaxAreaID() {
		return txtTaxAreaID;
	}
}
