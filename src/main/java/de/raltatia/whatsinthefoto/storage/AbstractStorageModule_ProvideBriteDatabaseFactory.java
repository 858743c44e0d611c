/*
 * Supplies the BriteDatabase binding. Each get pulls a SqlBrite and a SQLiteOpenHelper from their
 * providers and passes them to the module's provideBriteDatabase. Preconditions.checkNotNull
 * throws with the message below if that returns null. The factory itself keeps no instance between
 * calls. The static proxy calls the module method directly for a caller that already holds both
 * arguments.
 */
package de.raltatia.whatsinthefoto.storage;

import android.database.sqlite.SQLiteOpenHelper;

import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbstractStorageModule_ProvideBriteDatabaseFactory implements Factory<BriteDatabase> {

	private final AbstractStorageModule module;
	private final Provider<SqlBrite> sqlBriteProvider;
	private final Provider<SQLiteOpenHelper> helperProvider;
	
	public AbstractStorageModule_ProvideBriteDatabaseFactory(AbstractStorageModule module, Provider<SqlBrite> sqlBriteProvider, Provider<SQLiteOpenHelper> helperProvider) {
		// These asserts only run when assertions are enabled. Otherwise a null argument is stored
		// here and fails later, inside get.
		assert module != null;
		this.module = module;
		assert sqlBriteProvider != null;
		this.sqlBriteProvider = sqlBriteProvider;
		assert helperProvider != null;
		this.helperProvider = helperProvider;
	}

	@Override
	public BriteDatabase get() {
		return Preconditions.checkNotNull(
		        module.provideBriteDatabase(sqlBriteProvider.get(), helperProvider.get()),
		        "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<BriteDatabase> create(AbstractStorageModule module, Provider<SqlBrite> sqlBriteProvider, Provider<SQLiteOpenHelper> helperProvider) {
		return new AbstractStorageModule_ProvideBriteDatabaseFactory(module, sqlBriteProvider, helperProvider);
	}

	public static BriteDatabase proxyProvideBriteDatabase(AbstractStorageModule instance, SqlBrite sqlBrite, SQLiteOpenHelper helper) {
		return instance.provideBriteDatabase(sqlBrite, helper);
	}

}
