package de.raltatia.whatsinthefoto.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;
import android.util.SparseIntArray;

/**
 * SoundPlayer using android {@link android.media.SoundPool} so sounds are mixable
 * (e.g. music and 'clicky'-sounds).
 */
final class SoundPlayer {
	/**
	 * At most eight sounds play at the same time; when a ninth starts, SoundPool stops a stream of
	 * lower or equal priority.
	 */
	public static final int MAX_STREAMS = 8;
	private static final String TAG = "SoundPlayer";
	private static final int PRIORITY_NORMAL = 10;

	private final SparseIntArray soundPoolMap;
	private final SoundPool soundPool;
	private final Context appContext;

	private final AudioManager audioManager;
	private boolean isEnabled;

	/**
	 * Construct a new SoundPlayer.
	 */
	public SoundPlayer(Context context) {
		// Keeps the application context so the pool holds no reference to a short-lived activity.
		appContext = context.getApplicationContext();

		//create new SoundPool
		soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new SparseIntArray();
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

		// Without an AudioManager the player stays disabled, and play() also returns 0 even if
		// setEnabled(true) is called later.
		if(audioManager == null) {
			Log.d(TAG, "could not initialize audioManager, disabling sounds");
		} else {
			this.isEnabled = true;
		}
	}

	public void setEnabled(boolean enabled) {
		this.isEnabled = enabled;
	}

	public boolean isEnabled() {
		return this.isEnabled;
	}

	/**
	 * Fill {@link #soundPoolMap} with one sound effect (API requires to point soundID).
	 *
	 * @param idSoundResource The resource ID of the sound
	 */
	public void loadSound(int idSoundResource) {
		// Maps the resource id to the SoundPool sound id. Loading the same resource twice replaces
		// the entry with a new id, and the earlier sample stays in the pool.
		soundPoolMap.put(idSoundResource, soundPool.load(appContext, idSoundResource, 1));
	}

	/**
	 * Play loaded sound effect once at full volume.
	 *
	 * @param idSoundResource The resource ID of the sound
	 */
	public int play(int idSoundResource) {
		return play(idSoundResource, 1.0f);
	}

	public int play(int idSoundResource, float volume) {
		return play(idSoundResource, 0, 1.0f, PRIORITY_NORMAL,
				volume);
	}

	/**
	 * Stops the given playing stream.
	 * @param streamId
	 */
	public void stop(int streamId) {
		soundPool.stop(streamId);
	}

	/**
	 * Actually play the sound.
	 *
	 * @param idSoundResource The resource ID of the sound
	 * @param loop How often the sound should be repeated. -1 means for ever, 0 means just once
	 * @param rate The playback rate (1.0 = normal playback)
	 * @param priority A priority for the stream, 0 is lowest.
	 * @param volume The volume (value from 0.0 to 1.0)
	 * @return Id of the current playing sound
	 */
	private int play(int idSoundResource, int loop, float rate, int priority, float volume) {
		// Every path that does not play returns 0, which SoundPool never uses as a valid stream
		// id, so passing it to stop() has no effect.
		if (!isEnabled) {
			Log.d(TAG, "sounds disabled");
		} else {
			if(audioManager == null) {
				Log.d(TAG, "sound initialize failed");
				return 0;
			}
			// A resource that was never loaded maps to 0 in the SparseIntArray, and SoundPool then
			// plays nothing and returns 0.
			return soundPool.play(soundPoolMap.get(idSoundResource), volume, volume, priority, loop, rate);
		}

		return 0;
	}
}
