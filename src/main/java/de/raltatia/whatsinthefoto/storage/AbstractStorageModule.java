/*
 * Dagger module for the storage layer. It binds the app's DatabaseOpenHelper as the singleton
 * SQLiteOpenHelper, creates one SqlBrite, and combines both into a singleton BriteDatabase whose
 * construction each subclass supplies through createBriteDatabase. It also provides an EventLoader
 * built from the flavor's language and a string named "prefs-prefix" taken from the subclass.
 */
package de.raltatia.whatsinthefoto.storage;

import android.database.sqlite.SQLiteOpenHelper;

import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import dagger.Module;
import dagger.Provides;

import de.raltatia.whatsinthefoto.ApplicationModule;
import de.raltatia.whatsinthefoto.flavor.FlavorModule;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.storage.database.DatabaseOpenHelper;
import de.raltatia.whatsinthefoto.storage.database.EventImporter;
import de.raltatia.whatsinthefoto.tracking.TrackingModule;
import de.raltatia.whatsinthefoto.ui.WidgetModule;

import javax.inject.Named;
import javax.inject.Singleton;

@Module(includes = {ApplicationModule.class, TrackingModule.class, FlavorModule.class, WidgetModule.class })
public abstract class AbstractStorageModule {

	@Provides
	@Singleton
	SQLiteOpenHelper provideSQLiteOpenHelper(DatabaseOpenHelper helper) {
		return helper;
	}

	@Provides
	@Singleton
	SqlBrite provideSqlBrite() {
		return SqlBrite.create();
	}

	@Provides
	@Singleton
	BriteDatabase provideBriteDatabase(SqlBrite sqlBrite, SQLiteOpenHelper helper) {
		return createBriteDatabase(sqlBrite, helper);
	}

	@Provides
	@Singleton
	EventImporter.EventLoader provideEventLoader(FlavorConfig fc) {
		return new EventImporter.EventLoader(fc.getLanguage());
	}

	// Not scoped, so getPrefsPrefix runs again on every injection of this string.
	@Provides
	@Named("prefs-prefix")
	String providePrefsPrefix() {
		return getPrefsPrefix();
	}

	abstract String getPrefsPrefix();

	protected abstract BriteDatabase createBriteDatabase(SqlBrite sqlBrite, SQLiteOpenHelper helper);

}
