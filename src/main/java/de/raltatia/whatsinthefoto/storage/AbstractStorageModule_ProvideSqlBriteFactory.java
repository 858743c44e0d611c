/*
 * Supplies SqlBrite by calling the module's provideSqlBrite, which runs SqlBrite.create. The
 * factory keeps nothing, so each get yields a new instance. checkNotNull enforces the non-null
 * result.
 */
package de.raltatia.whatsinthefoto.storage;

import com.squareup.sqlbrite.SqlBrite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AbstractStorageModule_ProvideSqlBriteFactory implements Factory<SqlBrite> {

	private final AbstractStorageModule module;
	
	public AbstractStorageModule_ProvideSqlBriteFactory(AbstractStorageModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public SqlBrite get() {
		return Preconditions.checkNotNull(module.provideSqlBrite(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<SqlBrite> create(AbstractStorageModule module) {
		return new AbstractStorageModule_ProvideSqlBriteFactory(module);
	}

	public static SqlBrite proxyProvideSqlBrite(AbstractStorageModule instance) {
		return instance.provideSqlBrite();
	}

}
