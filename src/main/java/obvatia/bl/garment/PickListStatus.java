package obvatia.bl.garment;

import obvatia.bl.POCodeMLDescription;

/**
 * The status of a pick list: 10 new, 20 picking in progress, 30 picking completed, 40 issue in progress,
 * 50 issue completed, 90 cancelled.
 */
public class PickListStatus extends POCodeMLDescription {

	private static final long serialVersionUID = 1L;
}
