/*
 * Holds one session-wide CleanroomBatch in a single shared instance and tells every registered
 * listener, in registration order, each time setBatch is called.
 */
package obvatia.forms.scan;

import obvatia.bl.ors.CleanroomBatch;

import java.util.ArrayList;
import java.util.List;

/**
 * The treatment batch the session scans into, and the screens that show it.
 */
public class LastTreatmentBatchContainer {

	/**
	 * Created eagerly; the private constructor keeps it the only instance.
	 */
	private static final LastTreatmentBatchContainer instance = new LastTreatmentBatchContainer();

	/**
	 * Told when another treatment batch is chosen (null: none).
	 */
	public interface SelectTreatmentBatchListener {
		void cleanroomBatchSelected(CleanroomBatch cleanroomBatch);
	}

	private final List<SelectTreatmentBatchListener> listeners = new ArrayList<>();
	private CleanroomBatch batch;

	private LastTreatmentBatchContainer() {
	}

	public static LastTreatmentBatchContainer getInstance() {
		return instance;
	}

	public boolean hasBatch() {
		return batch != null;
	}

	public CleanroomBatch getBatch() {
		return batch;
	}

	public void setBatch(CleanroomBatch batch) {
		this.batch = batch;
		// Iterates over a copy so a listener may add or remove listeners while being told;
		// listeners are called even when the same batch or null is set again.
		for (SelectTreatmentBatchListener l : new ArrayList<>(listeners)) {
			l.cleanroomBatchSelected(batch);
		}
	}

	public void addTreatmentBatchChangeListener(SelectTreatmentBatchListener listener) {
		listeners.add(listener);
	}

	public void removeTreatmentBatchChangeListener(SelectTreatmentBatchListener listener) {
		listeners.remove(listener);
	}
}
