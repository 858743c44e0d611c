/*
 * Builds SoundAdapter instances for dependency injection, fetching each constructor argument from
 * its Provider at the moment get is called. Every get call constructs a new SoundAdapter, which
 * starts its own sound loading and settings subscription. Reuse of one instance therefore depends
 * on the caller keeping the result.
 */
package de.raltatia.whatsinthefoto.media;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;

import javax.inject.Provider;

public final class SoundAdapter_Factory implements Factory<SoundAdapter> {
  /**
   * Providers are held instead of values, so each dependency is resolved afresh on every get.
   */
  private final Provider<WhatsInTheFoto> appProvider;
  private final Provider<SettingsStorage> settingsProvider;
  private final Provider<EventAssetLoader> assetLoaderProvider;
  private final Provider<EventAdapter> eventAdapterProvider;

  public SoundAdapter_Factory(
      Provider<WhatsInTheFoto> appProvider,
      Provider<SettingsStorage> settingsProvider,
      Provider<EventAssetLoader> assetLoaderProvider,
      Provider<EventAdapter> eventAdapterProvider) {  
    // These null checks run only when JVM assertions are enabled. Otherwise a null provider fails
    // later, inside get.
    assert appProvider != null;
    this.appProvider = appProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert assetLoaderProvider != null;
    this.assetLoaderProvider = assetLoaderProvider;
    assert eventAdapterProvider != null;
    this.eventAdapterProvider = eventAdapterProvider;
  }

  @Override
  public SoundAdapter get() {    
    // Argument order matches the SoundAdapter constructor: app, settings, asset loader, event
    // adapter.
    return new SoundAdapter(
        appProvider.get(), settingsProvider.get(), assetLoaderProvider.get(), eventAdapterProvider.get());  
  }

  public static Factory<SoundAdapter> create(
      Provider<WhatsInTheFoto> appProvider,
      Provider<SettingsStorage> settingsProvider,
      Provider<EventAssetLoader> assetLoaderProvider,
      Provider<EventAdapter> eventAdapterProvider) {  
    // Static entry point, equivalent to calling the constructor.
    return new SoundAdapter_Factory(
        appProvider, settingsProvider, assetLoaderProvider, eventAdapterProvider);
  }

  /**
   * Proxies {@link SoundAdapter#SoundAdapter(WhatsInTheFoto, SettingsStorage, EventAssetLoader, EventAdapter)}.
   */
  public static SoundAdapter newSoundAdapter(
      WhatsInTheFoto app, SettingsStorage settings, EventAssetLoader assetLoader, EventAdapter eventAdapter) {
    // Uses already resolved values and skips the providers entirely.
    return new SoundAdapter(app, settings, assetLoader, eventAdapter);
  }
}
