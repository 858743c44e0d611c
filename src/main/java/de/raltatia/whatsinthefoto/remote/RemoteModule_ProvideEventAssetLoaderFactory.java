/*
 * Dagger factory for EventAssetLoader. On each get() it resolves the app and flavor-config
 * providers and passes them to RemoteModule.provideEventAssetLoader; create wraps construction,
 * and the static proxy calls the module method directly with values the caller supplies.
 */
package de.raltatia.whatsinthefoto.remote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;

import javax.inject.Provider;

public final class RemoteModule_ProvideEventAssetLoaderFactory implements Factory<EventAssetLoader> {
  private final RemoteModule module;
  private final Provider<WhatsInTheFoto> appProvider;
  private final Provider<FlavorConfig> fcProvider;

  public RemoteModule_ProvideEventAssetLoaderFactory(
      RemoteModule module,
      Provider<WhatsInTheFoto> appProvider,
      Provider<FlavorConfig> fcProvider) {
    // These asserts run only when assertions are enabled; otherwise a null argument gets through
    // and fails later, in get().
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert fcProvider != null;
    this.fcProvider = fcProvider;
  }

  @Override
  public EventAssetLoader get() {
    // If the module returns null, checkNotNull throws a NullPointerException carrying this
    // message. Each call resolves both providers again.
    return Preconditions.checkNotNull(
        module.provideEventAssetLoader(appProvider.get(), fcProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventAssetLoader> create(
      RemoteModule module,
      Provider<WhatsInTheFoto> appProvider,
      Provider<FlavorConfig> fcProvider) {
    return new RemoteModule_ProvideEventAssetLoaderFactory(module, appProvider, fcProvider);
  }

  /** Proxies {@link RemoteModule#provideEventAssetLoader(WhatsInTheFoto, FlavorConfig)}. */
  public static EventAssetLoader proxyProvideEventAssetLoader(
      RemoteModule instance, WhatsInTheFoto app, FlavorConfig fc) {
    // Skips the providers entirely, so the caller is responsible for supplying valid app and
    // config instances.
    return instance.provideEventAssetLoader(app, fc);
  }
}
