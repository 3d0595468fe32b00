/*
 * Provides collection helpers, where isEmpty treats null and an empty collection alike.
 */
package obvatia.util;

import java.util.Collection;

/**
 * Collection helpers of the client.
 */
public class ABSCollectionsUtils {

	private ABSCollectionsUtils() {
	}

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}
}
