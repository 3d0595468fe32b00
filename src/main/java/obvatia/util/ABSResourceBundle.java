package obvatia.util;

import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The texts of a screen, read from <code>&lt;name&gt;.properties</code> on the class path.
 * A missing bundle or key gives the key itself, so that a screen never fails on a text.
 */
public class ABSResourceBundle {

	private static final Logger logger = LogManager.getLogger();

	private static final Map<String, ABSResourceBundle> bundles = new HashMap<>();

	private final ResourceBundle bundle;

	private ABSResourceBundle(ResourceBundle bundle) {
		this.bundle = bundle;
	}

	public static synchronized ABSResourceBundle getBundle(String baseName) {
		return bundles.computeIfAbsent(baseName, name -> {
			try {
				return new ABSResourceBundle(ResourceBundle.getBundle(name));
			} catch (MissingResourceException e) {
				logger.warn("Resource bundle {} not found", name);
				return new ABSResourceBundle(null);
			}
		});
	}

	public String getString(String key) {
		try {
			return bundle.getString(key);
		} catch (MissingResourceException | NullPointerException e) {
			logger.warn("Resource key {} not found", key);
			return key;
		}
	}
}
