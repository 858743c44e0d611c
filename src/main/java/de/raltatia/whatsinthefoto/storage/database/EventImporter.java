package de.raltatia.whatsinthefoto.storage.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.WorkerThread;

import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.util.IoHelper;
import de.raltatia.whatsinthefoto.util.ServerUrls;
import de.raltatia.whatsinthefoto.util.time.BonusDateIdentifier;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Imports the event list from the server into DailyEvent and downloads the sounds of the current
 * and coming events.
 */
public class EventImporter extends SinglePassJsonArrayImporter<Event> {
	private final Context context;
	private final EventLoader eventLoader;
	private final EventAssetLoader assetLoader;
	/**
	 * Filled by onNextItem and read by downloadSounds. It is shared state, so one instance runs
	 * one import at a time.
	 */
	private final List<Event> importedEvents = new ArrayList<>();

	@Inject
	EventImporter(@Named("ApplicationContext") Context context, DatabaseAdapter db, EventLoader eventLoader, EventAssetLoader assetLoader) {
		super(db, Event.class);
		this.context = context;
		this.eventLoader = eventLoader;
		this.assetLoader = assetLoader;
	}

	/**
	 * Imports the events and then downloads the sounds that are not on the device yet.
	 */
	@WorkerThread
	public void importEvents() throws IOException {
		// Cleared so that only the events of this run have their sounds checked.
		importedEvents.clear();
		// No revision is kept for the event list, so the list is imported on every call.
		importIfOutdated(0);
		// Reached only after a successful import. A download failure throws, but the imported rows
		// stay committed.
		downloadSounds();
	}

	@Override
	protected int getCurrentRevision() {
		// -1 is below the 0 passed by importEvents, so importIfOutdated never skips.
		return -1;
	}

	@Override
	protected String getRevisionMetadataKey() {
		// null: no AppMetadata row is updated after the import.
		return null;
	}

	@Override
	protected InputStream getJsonInputStream() throws IOException {
		return eventLoader.load();
	}

	@Override
	protected void onBeginTransaction(SqlBriteTransaction transaction) {
		// Past events stay, so their stickers remain in the album.
	}

	@Override
	protected void onNextItem(SqlBriteTransaction transaction, Event item) {
		final ContentValues values = EventAdapter.createEventContentValues(item);

		// A known event keeps its id and the player's solved count; the rest is refreshed.
		if(transaction.addInsert("DailyEvent", values, SQLiteDatabase.CONFLICT_IGNORE) == -1) {
			values.remove("eventId");
			values.remove("solvedPuzzle");
			transaction.addUpdate("DailyEvent", values, "eventId = ?", item.getId());
		}
		// Every listed event is kept here, whether it was inserted or updated, for the sound
		// download.
		importedEvents.add(item);
	}

	/**
	 * A sound the server does not have is skipped; the app then plays its own sound.
	 */
	private void downloadSounds() throws IOException {
		final String today = BonusDateIdentifier.createForToday();
		// One client serves all downloads of this run.
		final OkHttpClient client = new OkHttpClient();

		for (Event event : importedEvents) {
			// Relies on the string order of the date identifiers matching date order. An event
			// ending today is still handled.
			if (event.getEndDate().compareTo(today) < 0) {
				continue;
			}
			for (EventAssetLoader.SoundAssetType type : EventAssetLoader.SoundAssetType.values()) {
				final File file = assetLoader.getSoundFile(context, event.getId(), type);
				// An existing file is kept, so a sound changed on the server is not fetched again.
				if (!file.exists()) {
					final Request request = new Request.Builder().url(assetLoader.getSoundAssetUrl(event.getId(), type)).build();
					final Response response = client.newCall(request).execute();
					if (response.isSuccessful()) {
						IoHelper.writeToFile(response.body().byteStream(), file.toURI().toString());
					} else {
						// Closing the unused response frees its connection.
						response.close();
					}
				}
			}
		}
	}

	/**
	 * Loads the event list of the app language from the server: a JSON array of events.
	 */
	public static class EventLoader {
		/**
		 * %s takes the app language, formatted with Locale.US so the device locale does not change
		 * the URL.
		 */
		private static final String EVENTS_URL_FMT = "http://cdn.example/event/%s/events.json";

		private final String language;

		public EventLoader(String language) {
			this.language = language;
		}

		public InputStream load() throws IOException {
			final String url = ServerUrls.rewrite(String.format(Locale.US, EVENTS_URL_FMT, language));
			final Request request = new Request.Builder().url(url).build();
			// execute() blocks, so load() must run off the main thread.
			final Response response = (new OkHttpClient()).newCall(request).execute();

			if (!response.isSuccessful()) {
				// The failed response is closed before throwing, so its connection is not left
				// open.
				response.close();
				throw new IOException("Request was not successfull for " + url);
			}

			// The caller owns the stream; SinglePassJsonArrayImporter closes it through its
			// reader.
			return response.body().byteStream();
		}
	}
}
