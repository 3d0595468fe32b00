package obvatia.util;

import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.InputStream;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Plays the sounds of the scan screens: a sound file on the class path; the system beep where it can't be played.
 */
public class SoundPlayer {

	private static final Logger logger = LogManager.getLogger();

	private SoundPlayer() {
	}

	public static void playSound(String sound) {
		playSound(sound, false);
	}

	/**
	 * @param wait returns only when the sound has been played
	 */
	public static void playSound(String sound, boolean wait) {
		// No name and a resource not found both end in the beep.
		try (InputStream in = sound == null ? null : SoundPlayer.class.getResourceAsStream(sound)) {
			if (in == null) {
				Toolkit.getDefaultToolkit().beep();
				return;
			}
			Clip clip = AudioSystem.getClip();
			// Clip.open reads all the audio, so the stream may close while the clip plays.
			clip.open(AudioSystem.getAudioInputStream(new BufferedInputStream(in)));
			// Closed when it stops, so each played sound frees its line.
			clip.addLineListener(event -> {
				if (event.getType() == LineEvent.Type.STOP) {
					clip.close();
				}
			});
			clip.start();
			if (wait) {
				// Microseconds to milliseconds: a sound of 1,500,000 µs sleeps 1500 ms.
				Thread.sleep(clip.getMicrosecondLength() / 1000);
			}
		} catch (InterruptedException e) {
			// The interrupt flag is set again for the caller.
			Thread.currentThread().interrupt();
		} catch (Exception e) {
			logger.warn("Sound {} can't be played: {}", sound, e.getMessage());
			Toolkit.getDefaultToolkit().beep();
		}
	}
}
