package obvatia.bl.delivery;

import obvatia.bl.PersistentObject;

/**
 * A container in which the goods of a delivery note are delivered.
 */
public class PackingNoteContainer extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long packingNoteID;
	private ContainerType containerType;

	public long getPackingNoteID() {
		return packingNoteID;
	}

	public ContainerType getContainerType() {
		return containerType;
	}
}
