/*
 * Supplies the SQLiteOpenHelper binding. It fetches a DatabaseOpenHelper from its provider, and
 * provideSQLiteOpenHelper returns that same object typed as its superclass. A null result is
 * rejected by checkNotNull. The static proxy does the same for a caller that already holds a
 * helper.
 */
package de.raltatia.whatsinthefoto.storage;

import android.database.sqlite.SQLiteOpenHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.storage.database.DatabaseOpenHelper;

import javax.inject.Provider;

public final class AbstractStorageModule_ProvideSQLiteOpenHelperFactory implements Factory<SQLiteOpenHelper> {

	private final AbstractStorageModule module;
	private final Provider<DatabaseOpenHelper> helperProvider;
	
	/**
	 * Null arguments are caught here only when assertions are enabled.
	 */
	public AbstractStorageModule_ProvideSQLiteOpenHelperFactory(AbstractStorageModule module, Provider<DatabaseOpenHelper> helperProvider) {
		assert module != null;
		this.module = module;
		assert helperProvider != null;
		this.helperProvider = helperProvider;
	}

	@Override
	public SQLiteOpenHelper get() {
		return Preconditions.checkNotNull(module.provideSQLiteOpenHelper(helperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<SQLiteOpenHelper> create(AbstractStorageModule module, Provider<DatabaseOpenHelper> helperProvider) {
		return new AbstractStorageModule_ProvideSQLiteOpenHelperFactory(module, helperProvider);
	}

	public static SQLiteOpenHelper proxyProvideSQLiteOpenHelper(AbstractStorageModule instance, DatabaseOpenHelper helper) {
		return instance.provideSQLiteOpenHelper(helper);
	}

}
