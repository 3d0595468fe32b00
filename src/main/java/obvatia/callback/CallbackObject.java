package obvatia.callback;

import java.io.Serializable;

/**
 * The link between a long process on the application server and the client that waits for it: the server tells its
 * progress and its end, the client may cancel it. Changes wake the waiting threads.
 */
public class CallbackObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String id;
	private String message;
	private boolean finished;
	private boolean cancelled;

	public CallbackObject(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public synchronized String getMessage() {
		return message;
	}

	public synchronized void setMessage(String message) {
		this.message = message;
		doNotifyAll();
	}

	public synchronized boolean isFinished() {
		return finished;
	}

	/**
	 * The process has ended.
	 */
	public synchronized void finish() {
		finished = true;
		doNotifyAll();
	}

	public synchronized boolean isCancelled() {
		return cancelled;
	}

	public synchronized void cancel() {
		cancelled = true;
		doNotifyAll();
	}

	public synchronized void doNotifyAll() {
		notifyAll();
	}
}
