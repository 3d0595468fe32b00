package obvatia.forms;

import obvatia.ABSClientUtils;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.bl.customer.Address;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.button.JABSButton;
import obvatia.util.ExceptionHandler;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * An address with a button that shows it on a map in the browser. The host lays its fields out on its own panel
 * (<code>setComponentsOnPanel</code>).
 */
public class GenericAddressMapPanel extends GenericAddressPanel {

	private static final long serialVersionUID = 1L;

	private static final String MAP_URL = "https://www.openstreetmap.org/search?query=";

	protected final JABSButton btnMap = new JABSButton(res.getString("btnShowOnMap"));

	public GenericAddressMapPanel(DTODialogInfo dialogInfo) {
		super(dialogInfo);
		btnMap.setName("btnShowOnMap");
		btnMap.addActionListener(e -> actionShowOnMap());
	}

	@Override
	public int setComponentsOnPanel(ABSGridBagPanel panel, int row, int col, int width) {
		int nextRow = super.setComponentsOnPanel(panel, row, col, width);
		if (btnMap != null) {
			panel.addComponent(btnMap, row + 2, col + 3, width - 3, 1);
		}
		return nextRow;
	}

	/**
	 * The address as a search of the map: street, house number, zip code and city.
	 */
	public String getMapURL() {
		Address a = new Address();
		mapPanelToObject(a);
		String query = String.join(" ", a.getStreet(), a.getHouseNr() == 0 ? "" : String.valueOf(a.getHouseNr()),
				a.getZipCode(), a.getCity()).trim().replaceAll("\\s+", " ");
		return MAP_URL + URLEncoder.encode(query, StandardCharsets.UTF_8);
	}

	protected void actionShowOnMap() {
		try {
			ABSClientUtils.launchAssociatedWebApp(getMapURL());
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
	}
}
