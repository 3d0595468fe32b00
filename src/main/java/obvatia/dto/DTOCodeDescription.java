/*
 * An immutable ID with a code and description, compared on all three values.
 */
package obvatia.dto;

import java.io.Serializable;
import java.util.Objects;

/**
 * An ID with its code and description, equal to another with the same three.
 */
public class DTOCodeDescription implements Serializable {

	private static final long serialVersionUID = 1L;

	private final long id;
	private final String code;
	private final String description;

	public DTOCodeDescription(long id, String code, String description) {
		this.id = id;
		this.code = code;
		this.description = description;
	}

	public long getID() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public boolean equals(Object o) {
		// Code and description may be null; two nulls count as equal.
		return o instanceof DTOCodeDescription && ((DTOCodeDescription) o).id == id && Objects.equals(((DTOCodeDescription) o).code, code)
				&& Objects.equals(((DTOCodeDescription) o).description, description);
	}

	@Override
	public int hashCode() {
		// Only the ID is hashed; equal objects share an ID, so their hashes match.
		return Long.hashCode(id);
	}

	@Override
	public String toString() {
		// A null code or description is shown as "null".
		return code + " | " + description;
	}
}
