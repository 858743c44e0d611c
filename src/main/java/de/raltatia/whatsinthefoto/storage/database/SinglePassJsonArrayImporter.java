package de.raltatia.whatsinthefoto.storage.database;

import android.content.ContentValues;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Imports a JSON array of items into the database in a single pass: the items are read one by one
 * from the stream and handed to onNextItem inside one transaction.
 */
public abstract class SinglePassJsonArrayImporter<T> {
	protected final DatabaseAdapter db;
	private final Class<T> itemClass;

	protected SinglePassJsonArrayImporter(DatabaseAdapter db, Class<T> itemClass) {
		this.db = db;
		this.itemClass = itemClass;
	}

	/** The revision stored for the data imported last. */
	protected abstract int getCurrentRevision();

	/** The AppMetadata key the revision is stored under; null stores no revision. */
	@Nullable
	protected abstract String getRevisionMetadataKey();

	protected abstract InputStream getJsonInputStream() throws IOException;

	protected abstract void onBeginTransaction(SqlBriteTransaction transaction);

	protected abstract void onNextItem(SqlBriteTransaction transaction, T item);

	/**
	 * Imports the array unless the current revision is already the given one or newer. The items
	 * and the new revision are written in one transaction, so a failed import leaves the old data
	 * and revision in place.
	 *
	 * @return whether the array was imported
	 */
	@WorkerThread
	public boolean importIfOutdated(int revision) throws IOException {
		// Equal revisions skip too. With 3 stored, importIfOutdated(3) returns false without
		// opening the stream.
		if (getCurrentRevision() >= revision) {
			return false;
		}

		// The stream is opened before the transaction, so a failing open throws before anything is
		// written.
		final JsonReader reader = new JsonReader(new InputStreamReader(getJsonInputStream(), "UTF-8"));
		final Gson gson = new Gson();
		final SqlBriteTransaction transaction = db.createTransaction();
		transaction.begin();
		try {
			// Runs inside the transaction, so a delete made here is undone together with the items
			// if parsing fails.
			onBeginTransaction(transaction);

			reader.beginArray();
			while (reader.hasNext()) {
				// Gson reads one element at a time, so the whole array is never held in memory.
				final T item = gson.fromJson(reader, itemClass);
				onNextItem(transaction, item);
			}
			reader.endArray();

			final String key = getRevisionMetadataKey();
			if (key != null) {
				final ContentValues values = new ContentValues();
				values.put("value", revision);
				// The AppMetadata row for the key must already exist; an update does not create
				// it.
				transaction.addUpdate("AppMetadata", values, "key = ?", key);
			}
			// Without this call, end() rolls back, for example when Gson or onNextItem throws.
			transaction.markSuccessful();
		}
		finally {
			transaction.end();
			// Closing the reader also closes the input stream.
			reader.close();
		}
		return true;
	}
}
