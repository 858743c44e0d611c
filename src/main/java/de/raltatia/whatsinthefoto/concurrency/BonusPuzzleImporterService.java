package de.raltatia.whatsinthefoto.concurrency;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.database.BonusPuzzleImporter;
import de.raltatia.whatsinthefoto.storage.database.EventImporter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Imports the events and the coming bonus puzzles off the main thread, then reloads the sounds of
 * the current event.
 */
public class BonusPuzzleImporterService extends IntentService {

	@Inject EventImporter eventImporter;
	@Inject BonusPuzzleImporter bonusPuzzleImporter;
	@Inject SoundAdapter soundAdapter;
	@Inject SettingsStorage settings;

	public static Intent obtainIntent(Context from) {
		return new Intent(from, BonusPuzzleImporterService.class);
	}

	public BonusPuzzleImporterService() {
		super("BonusPuzzleImporterService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Fields are injected here, before any intent is handled on the worker thread.
		Components.getApplicationComponent().inject(this);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A failed event import must not keep the bonus puzzles from being imported.
		try {
			// Events go first, so the sounds loaded below belong to the events just imported.
			eventImporter.importEvents();
		} catch (IOException e) {
			Log.e("BonusPuzzleImporterService", "importEvents", e);
		}
		bonusPuzzleImporter.importPuzzles(this);
		soundAdapter.loadEventSounds();
		// Last step, so the timestamp is not saved when an earlier step throws an unchecked
		// exception.
		settings.saveLastBonusImporterServiceTimestamp();
	}
}
