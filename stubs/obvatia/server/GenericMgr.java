/*
 * Stand-in for the ABS application server: the generic calls that every manager offers, computed on the store.
 */
package obvatia.server;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.DTODialogInfo;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GenericMgr {

	protected final DTODialogInfo dialogInfo;

	public GenericMgr(DTODialogInfo dialogInfo) {
		this.dialogInfo = dialogInfo;
	}

	protected Store store() {
		return AppServer.getInstance().getStore();
	}

	public <T> T genericLoad(long id, Class<T> type) throws ServerArchipelException {
		T po = store().get(id, type);
		if (po == null) {
			throw new ServerArchipelException("Record not found: " + type.getSimpleName() + " " + id);
		}
		return po;
	}

	public long genericCreate(PersistentObject po) throws ServerArchipelException {
		PersistentObject copy = Store.copy(po);
		copy.setID(-1);
		stamp(copy);
		return store().put(copy);
	}

	public void genericUpdate(PersistentObject po) throws ServerArchipelException {
		if (store().get(po.getID(), po.getClass()) == null) {
			throw new ServerArchipelException("Record not found: " + po.getClass().getSimpleName() + " " + po.getID());
		}
		PersistentObject copy = Store.copy(po);
		stamp(copy);
		store().put(copy);
	}

	public void genericDelete(long id, Class<?> type) throws ServerArchipelException {
		if (!store().remove(id, type)) {
			throw new ServerArchipelException("Record not found: " + type.getSimpleName() + " " + id);
		}
	}

	/**
	 * The objects of the class that meet every condition of the selection whose field names one of their properties.
	 */
	public Collection genericGetAll(SelectionCriteria sc, Class<?> type) throws ServerArchipelException {
		List<Object> result = new ArrayList<>();
		for (Object o : store().getAll(type)) {
			if (matches(o, sc)) {
				result.add(o);
			}
		}
		return result;
	}

	private void stamp(PersistentObject po) {
		po.setSystemUserID(AppServer.getInstance().getCurrentSysUserID());
		po.setTimestamp(new Timestamp(System.currentTimeMillis()));
	}

	protected static boolean matches(Object o, SelectionCriteria sc) {
		if (sc == null) {
			return true;
		}
		for (SelectionCriteria.ConditionObject co : sc.getConditions()) {
			Object[] value = property(o, co.getField());
			if (value != null && !sameValue(value[0], co.getValue())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The value of the property that a field of a selection names (e.g. "active_YN", "businessunit_id",
	 * "product.productGroup"), in a one-element array; null when the object has no such property.
	 */
	protected static Object[] property(Object o, String field) {
		if (field == null) {
			return null;
		}
		Object value = o;
		for (String part : field.split("\\.")) {
			if (value == null) {
				return new Object[] { null };
			}
			String name = part.replace("_", "").toLowerCase();
			Method getter = getter(value.getClass(), name);
			if (getter == null && name.endsWith("yn")) {
				getter = getter(value.getClass(), name.substring(0, name.length() - 2));
			}
			boolean idOfObject = false;
			if (getter == null && name.endsWith("id")) {
				getter = getter(value.getClass(), name.substring(0, name.length() - 2));
				idOfObject = true;
			}
			if (getter == null) {
				return null;
			}
			try {
				value = getter.invoke(value);
			} catch (ReflectiveOperationException e) {
				return null;
			}
			if (idOfObject && value instanceof PersistentObject) {
				value = ((PersistentObject) value).getID();
			}
		}
		return new Object[] { value };
	}

	private static Method getter(Class<?> type, String name) {
		for (Method m : type.getMethods()) {
			String n = m.getName().toLowerCase();
			if (m.getParameterCount() == 0 && (n.equals("get" + name) || n.equals("is" + name))) {
				return m;
			}
		}
		return null;
	}

	private static boolean sameValue(Object actual, Object wanted) {
		if (wanted instanceof String && actual instanceof Boolean) {
			wanted = "Y".equalsIgnoreCase((String) wanted);
		}
		if (actual instanceof PersistentObject && wanted instanceof Number) {
			actual = ((PersistentObject) actual).getID();
		}
		if (actual instanceof Number && wanted instanceof Number) {
			return ((Number) actual).doubleValue() == ((Number) wanted).doubleValue();
		}
		if (actual == null || wanted == null) {
			return actual == wanted;
		}
		return actual.equals(wanted) || actual.toString().equalsIgnoreCase(wanted.toString());
	}

	/**
	 * The child rows of a parent as they are saved with it: the deleted ones go, the inserted and updated ones are
	 * stamped, the new ones get an ID.
	 */
	protected <T extends PersistentObject> List<T> savedChildren(List<T> children) {
		List<T> saved = new ArrayList<>();
		for (T child : children) {
			if (child.getDbFlag() == 'D') {
				continue;
			}
			if (child.getDbFlag() == 'I' || child.getDbFlag() == 'U') {
				stamp(child);
			}
			if (child.getID() <= 0) {
				child.setID(store().newID());
			}
			child.setDbFlag(' ');
			saved.add(child);
		}
		return saved;
	}

	/**
	 * Sets one column of a stored object: the property named as the column; a column "..._ID" takes the ID of an object,
	 * "Y" and "N" stand for yes and no.
	 */
	public void genericUpdateColumn(Class<?> type, String table, String column, String idColumn, long id, Object value)
			throws ServerArchipelException {
		PersistentObject po = (PersistentObject) genericLoad(id, type);
		String setter = "set" + column.replaceAll("_ID$", "").replace("_", "");
		for (Method m : type.getMethods()) {
			if (m.getName().equalsIgnoreCase(setter) && m.getParameterCount() == 1) {
				Class<?> p = m.getParameterTypes()[0];
				Object v = PersistentObject.class.isAssignableFrom(p) ? (value == null ? null : store().get(((Number) value).longValue(), p))
						: p == boolean.class ? "Y".equals(value) || Boolean.TRUE.equals(value)
								: p == int.class ? (Object) (value == null ? 0 : ((Number) value).intValue())
										: p == long.class ? (Object) (value == null ? 0L : ((Number) value).longValue())
												: p == double.class ? (Object) (value == null ? 0d : ((Number) value).doubleValue()) : value;
				try {
					m.invoke(po, v);
				} catch (ReflectiveOperationException e) {
					throw new ServerArchipelException(e.getMessage());
				}
				genericUpdate(po);
				return;
			}
		}
		throw new ServerArchipelException("No column " + column + " in " + table);
	}
}
