/*
 * Supplies the "prefs-prefix" string on each get by calling the module's providePrefsPrefix, which
 * defers to the subclass's getPrefsPrefix. If a subclass returns null, checkNotNull throws instead
 * of injecting null.
 */
package de.raltatia.whatsinthefoto.storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AbstractStorageModule_ProvidePrefsPrefixFactory implements Factory<String> {

	private final AbstractStorageModule module;
	
	public AbstractStorageModule_ProvidePrefsPrefixFactory(AbstractStorageModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public String get() {
		return Preconditions.checkNotNull(module.providePrefsPrefix(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<String> create(AbstractStorageModule module) {
		return new AbstractStorageModule_ProvidePrefsPrefixFactory(module);
	}

	public static String proxyProvidePrefsPrefix(AbstractStorageModule instance) {
		return instance.providePrefsPrefix();
	}

}
