package de.raltatia.whatsinthefoto.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.support.annotation.Nullable;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

/**
 * Plays the sounds of the current event, which the event importer downloads into the files
 * directory.
 */
final class EventSoundPlayer {
	/**
	 * A higher priority wins when more than MAX_STREAMS sounds play at once.
	 */
	private static final int PRIORITY_NORMAL = 10;

	private final Context appContext;
	private final EventAssetLoader assetLoader;
	private final SoundPool soundPool;
	private final Map<EventAssetLoader.SoundAssetType, Integer> soundIds =
			new EnumMap<>(EventAssetLoader.SoundAssetType.class);

	private boolean isEnabled;
	@Nullable private Event currentEvent;

	EventSoundPlayer(WhatsInTheFoto app, EventAssetLoader assetLoader) {
		appContext = app;
		this.assetLoader = assetLoader;
		// SoundPool ignores the quality argument; 0 is the usual value.
		soundPool = new SoundPool(SoundPlayer.MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
	}

	synchronized void setEnabled(boolean enabled) {
		isEnabled = enabled;
	}

	/**
	 * This does not reload anything; loadSounds() must follow for the new event's sounds to play.
	 */
	synchronized void setCurrentEvent(@Nullable Event event) {
		currentEvent = event;
	}

	/**
	 * Replaces the loaded sounds with the current event's sounds found on the device.
	 */
	synchronized void loadSounds() {
		// The old samples are unloaded before clearing. Otherwise they stay in the pool with no id
		// left to free them.
		for (int soundId : soundIds.values()) {
			soundPool.unload(soundId);
		}
		soundIds.clear();

		if (currentEvent != null) {
			for (EventAssetLoader.SoundAssetType type : EventAssetLoader.SoundAssetType.values()) {
				final File file = assetLoader.getSoundFile(appContext, currentEvent.getId(), type);
				// Types without a file are skipped, so play() returns false for them.
				if (file.exists()) {
					// Loading is asynchronous, so playing right after a reload may stay silent
					// until the sample is ready.
					soundIds.put(type, soundPool.load(file.getPath(), 1));
				}
			}
		}
	}

	/**
	 * @return false when the current event has no such sound, so the caller can play its own
	 */
	synchronized boolean play(EventAssetLoader.SoundAssetType type) {
		final Integer soundId = soundIds.get(type);
		if (soundId == null) {
			return false;
		}
		// Returns true even when disabled, so the caller does not play its own sound instead.
		if (isEnabled) {
			soundPool.play(soundId, 1.0f, 1.0f, PRIORITY_NORMAL, 0, 1.0f);
		}
		return true;
	}
}
