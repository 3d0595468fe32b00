/*
 * Stand-in for the ABS application server's database: an in-memory store of the business objects by class and ID.
 * Objects go in and come out as copies (serialized), as they would cross the wire.
 */
package obvatia.server;

import obvatia.bl.PersistentObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Store {

	private final Map<Class<?>, TreeMap<Long, PersistentObject>> objects = new ConcurrentHashMap<>();
	private final AtomicLong nextID = new AtomicLong(1000);

	@SuppressWarnings("unchecked")
	public static <T> T copy(T object) {
		if (object == null) {
			return null;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
				out.writeObject(object);
			}
			try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
				return (T) in.readObject();
			}
		} catch (Exception e) {
			throw new IllegalStateException("Object can't cross the wire: " + object.getClass(), e);
		}
	}

	private TreeMap<Long, PersistentObject> table(Class<?> type) {
		return objects.computeIfAbsent(type, t -> new TreeMap<>());
	}

	/**
	 * Stores a copy of the object; an object without ID gets a new one. Returns the ID.
	 */
	public synchronized long put(PersistentObject po) {
		if (po.getID() <= 0) {
			po.setID(nextID.incrementAndGet());
		}
		table(po.getClass()).put(po.getID(), copy(po));
		return po.getID();
	}

	public synchronized <T> T get(long id, Class<T> type) {
		return type.cast(copy(table(type).get(id)));
	}

	public synchronized boolean remove(long id, Class<?> type) {
		return table(type).remove(id) != null;
	}

	/**
	 * Copies of all objects of the class, by ID.
	 */
	@SuppressWarnings("unchecked")
	public synchronized <T> List<T> getAll(Class<T> type) {
		List<T> all = new ArrayList<>();
		for (PersistentObject po : table(type).values()) {
			all.add((T) copy(po));
		}
		return all;
	}

	/**
	 * A new ID, e.g. for a child row saved with its parent.
	 */
	public long newID() {
		return nextID.incrementAndGet();
	}
}
