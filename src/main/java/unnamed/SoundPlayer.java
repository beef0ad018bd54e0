package unnamed;

import javax.microedition.media.Manager;

/**
 * The game's start sound: a short tone, where the phone can play one.
 */
final class SoundPlayer {
	void play() {
		try {
			Manager.playTone(72, 200, 50);
		} catch (Exception ex) {
			Log.error(ex);
		}
	}
}
