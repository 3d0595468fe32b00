package obvatia.callback;

import obvatia.util.JGenerationProgress;

import javax.swing.SwingUtilities;

/**
 * Follows a process through its callback object: shows its messages in the progress dialog and ends the dialog when
 * the process has finished.
 */
public class CallbackThread extends Thread {

	private final JGenerationProgress progress;
	private final CallbackObject callback;

	public CallbackThread(JGenerationProgress progress, CallbackObject callback) {
		super("Callback " + callback.getId());
		this.progress = progress;
		this.callback = callback;
		setDaemon(true);
	}

	@Override
	public void run() {
		String shown = null;
		synchronized (callback) {
			while (!callback.isFinished()) {
				if (callback.getMessage() != null && !callback.getMessage().equals(shown)) {
					shown = callback.getMessage();
					String message = shown;
					SwingUtilities.invokeLater(() -> progress.setMessage(message));
				}
				try {
					callback.wait(500);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
		SwingUtilities.invokeLater(progress::endProcess);
	}
}
