package obvatia.util;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

/**
 * Helpers for what the client asks of the operating system.
 */
public class ABSSystemUtils {

	private ABSSystemUtils() {
	}

	/**
	 * Opens the file with the program the desktop associates with it.
	 */
	public static void launchAssociatedApp(String path) throws IOException {
		if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
			throw new IOException("The desktop can't open " + path);
		}
		Desktop.getDesktop().open(new File(path));
	}

	/**
	 * Runs the task on the event dispatch thread (at once when called there) and logs what it throws.
	 */
	public static void executeOnEventDispatchThreadSilently(Runnable task) {
		Runnable silent = () -> {
			try {
				task.run();
			} catch (RuntimeException e) {
				ExceptionHandler.handleWithLogOnly(e, e.getMessage());
			}
		};
		if (SwingUtilities.isEventDispatchThread()) {
			silent.run();
		} else {
			SwingUtilities.invokeLater(silent);
		}
	}

	/**
	 * Shuts the executor down, waits up to the given milliseconds for its tasks to end, then interrupts them.
	 */
	public static void shutdownAndAwaitTerminationExecutorService(ExecutorService executorService, long timeoutMillis) {
		executorService.shutdown();
		try {
			if (!executorService.awaitTermination(timeoutMillis, TimeUnit.MILLISECONDS)) {
				executorService.shutdownNow();
			}
		} catch (InterruptedException e) {
			executorService.shutdownNow();
			Thread.currentThread().interrupt();
		}
	}
}
