package obvatia.util;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Loads the icons of the client from the class path; a missing icon is a blank one.
 */
public class ABSIconProvider {

	private static final ABSIconProvider instance = new ABSIconProvider();

	private final Map<String, ImageIcon> icons = new HashMap<>();

	private ABSIconProvider() {
	}

	public static ABSIconProvider getInstance() {
		return instance;
	}

	public synchronized ImageIcon getImageIcon(String path) {
		return icons.computeIfAbsent(path, p -> {
			URL url = ABSIconProvider.class.getResource(p);
			return url != null ? new ImageIcon(url) : new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
		});
	}

	public Image getImage(String path) {
		return getImageIcon(path).getImage();
	}
}
