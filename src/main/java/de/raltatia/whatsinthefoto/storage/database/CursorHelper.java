package de.raltatia.whatsinthefoto.storage.database;

import android.database.Cursor;

/**
 * Reads the columns of the cursor's current row by name.
 */
public class CursorHelper {
	private final Cursor cursor;

	public CursorHelper(Cursor cursor) {
		this.cursor = cursor;
	}

	public int getInt(String column) {
		// getColumnIndexOrThrow throws IllegalArgumentException for an unknown column name instead
		// of giving -1.
		return cursor.getInt(cursor.getColumnIndexOrThrow(column));
	}

	/**
	 * NULL columns give null.
	 */
	public String getString(String column) {
		return cursor.getString(cursor.getColumnIndexOrThrow(column));
	}

	/**
	 * The column's value used as a format string for the given arguments.
	 */
	public String getString(String column, Object... formatArgs) {
		// A NULL column hands a null format to String.format, which throws.
		return String.format(getString(column), formatArgs);
	}

	public String getStringOrDefault(String column, String defaultValue) {
		final String value = getString(column);
		return value != null ? value : defaultValue;
	}

	public boolean getBoolean(String column) {
		// Any non-zero value counts as true.
		return getInt(column) != 0;
	}
}
