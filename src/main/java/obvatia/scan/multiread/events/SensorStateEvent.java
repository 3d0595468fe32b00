package obvatia.scan.multiread.events;

/**
 * A sensor (general purpose input) of a multi-read device changed.
 */
public class SensorStateEvent {

	private final int port;
	private final boolean state;

	public SensorStateEvent(int port, boolean state, long time, int sensorConfiguration, boolean fromReader,
			int readerStartStopControl) {
		this.port = port;
		this.state = state;
	}

	public int getPort() {
		return port;
	}

	public boolean isState() {
		return state;
	}
}
