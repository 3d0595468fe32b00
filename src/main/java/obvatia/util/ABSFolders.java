package obvatia.util;

import obvatia.forms.MainFrame;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The folders of the client: the user's settings are kept in the folder PathUserConfig of the client's properties
 * (default "userconfig").
 */
public final class ABSFolders {

	private static ABSFolders instance;

	private final String userConfigFolder;

	private ABSFolders() {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(MainFrame.getPropertyFileName())) {
			properties.load(in);
		} catch (IOException e) {
			ExceptionHandler.handleWithLogOnly(e, "No client properties");
		}
		File folder = new File(properties.getProperty("PathUserConfig", "userconfig"));
		folder.mkdirs();
		userConfigFolder = folder.getAbsolutePath();
	}

	public static synchronized ABSFolders getInstance() {
		if (instance == null) {
			instance = new ABSFolders();
		}
		return instance;
	}

	public String getUserConfigFolder() {
		return userConfigFolder;
	}
}
