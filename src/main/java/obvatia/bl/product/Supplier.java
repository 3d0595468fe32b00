/*
 * Holds a supplier's active-from and inactive-from dates as SQL dates; the start can be set here,
 * but the end can only be read.
 */
package obvatia.bl.product;

import obvatia.bl.PersistentObject;

import java.sql.Date;

public class Supplier extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private Date dateactive;
	private Date dateinactive;

	public Date getDateactive() {
		return dateactive;
	}

	public void setDateactive(Date dateactive) {
		this.dateactive = dateactive;
	}

	public Date getDateinactive() {
		return dateinactive;
	}
}
