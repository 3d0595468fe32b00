package obvatia.bl.applicationaccess;

import java.io.Serializable;

/**
 * Further settings of a workstation.
 */
public class WorkstationExtraInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 1: the workstation sorts the scanned items into tubs */
	private int tubManagement;

	public int getTubManagement() {
		return tubManagement;
	}
}
