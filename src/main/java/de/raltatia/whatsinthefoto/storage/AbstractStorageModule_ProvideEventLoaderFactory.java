/*
 * Supplies EventImporter.EventLoader. Each get fetches a FlavorConfig from its provider and hands
 * it to provideEventLoader, so every call yields a new loader built from the flavor's language. A
 * null result is rejected by checkNotNull. create builds the factory, and the static proxy skips
 * the provider for a caller that already holds a FlavorConfig.
 */
package de.raltatia.whatsinthefoto.storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.storage.database.EventImporter;

import javax.inject.Provider;

public final class AbstractStorageModule_ProvideEventLoaderFactory implements Factory<EventImporter.EventLoader> {

	private final AbstractStorageModule module;
	private final Provider<FlavorConfig> fcProvider;
	
	public AbstractStorageModule_ProvideEventLoaderFactory(AbstractStorageModule module, Provider<FlavorConfig> fcProvider) {
		assert module != null;
		this.module = module;
		assert fcProvider != null;
		this.fcProvider = fcProvider;
	}

	@Override
	public EventImporter.EventLoader get() {
		return Preconditions.checkNotNull(module.provideEventLoader(fcProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<EventImporter.EventLoader> create(AbstractStorageModule module, Provider<FlavorConfig> fcProvider) {
		return new AbstractStorageModule_ProvideEventLoaderFactory(module, fcProvider);
	}

	public static EventImporter.EventLoader proxyProvideEventLoader(AbstractStorageModule instance, FlavorConfig fc) {
		return instance.provideEventLoader(fc);
	}

}
