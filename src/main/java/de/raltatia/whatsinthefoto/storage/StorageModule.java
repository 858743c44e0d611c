/*
 * Dagger module that wraps the SQLite helper in a BriteDatabase and uses an empty preferences
 * prefix.
 */
package de.raltatia.whatsinthefoto.storage;

import android.database.sqlite.SQLiteOpenHelper;

import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import rx.schedulers.Schedulers;

@dagger.Module
public class StorageModule extends AbstractStorageModule {

    @Override
    protected BriteDatabase createBriteDatabase(SqlBrite sqlBrite, SQLiteOpenHelper databaseHelper) {
        // Schedulers.immediate() delivers query notifications synchronously on whichever thread
        // caused them.
        return sqlBrite.wrapDatabaseHelper(databaseHelper, Schedulers.immediate());
    }

    @Override
    String getPrefsPrefix() {
        return "";
    }
}
