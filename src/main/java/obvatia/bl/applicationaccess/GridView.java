package obvatia.bl.applicationaccess;

import obvatia.bl.POCodeMLDescription;

import java.util.ArrayList;
import java.util.List;

/**
 * A saved view of a grid: its description per language and its filters.
 */
public class GridView extends POCodeMLDescription {

	private static final long serialVersionUID = 1L;

	private List<ViewFilter> viewFilters = new ArrayList<>();

	public List<ViewFilter> getViewFilters() {
		return viewFilters;
	}

	public void setViewFilters(List<ViewFilter> viewFilters) {
		this.viewFilters = viewFilters;
	}
}
