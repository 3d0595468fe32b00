package obvatia.util;

/**
 * Is told when a long process (shown in a JGenerationProgress) starts and ends.
 */
public interface ABSProcessListener {

	void processStarted();

	void processFinished();
}
