package obvatia.llrp;

/**
 * Is told the changes of the general purpose inputs (sensors) of an RFID reader.
 */
public interface ABSGPIListener {

	void stateGPIChanged(ABSGPIChangeEvent event);
}
