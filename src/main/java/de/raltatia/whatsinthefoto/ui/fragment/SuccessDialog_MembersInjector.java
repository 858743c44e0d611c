/*
 * Fills the six injected fields of a SuccessDialog (sound, db, duelEntrance, eventAdapter,
 * eventAssetLoader, flavorConfig) from javax.inject Providers, as a Dagger MembersInjector. The
 * providers are captured once, through the constructor or create. Every injectMembers call then
 * asks each provider for a value with get() and writes it straight into the dialog, so whether the
 * dialog receives a new or a shared object is up to each provider. The static inject methods do
 * the same for one field, using a provider passed in with each call.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.model.DuelEntrance;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;

import javax.inject.Provider;

public final class SuccessDialog_MembersInjector implements MembersInjector<SuccessDialog> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<DatabaseAdapter> dbProvider;

  private final Provider<DuelEntrance> duelEntranceProvider;

  private final Provider<EventAdapter> eventAdapterProvider;

  private final Provider<EventAssetLoader> eventAssetLoaderProvider;

  private final Provider<FlavorConfig> flavorConfigProvider;

  public SuccessDialog_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<DatabaseAdapter> dbProvider,
      Provider<DuelEntrance> duelEntranceProvider,
      Provider<EventAdapter> eventAdapterProvider,
      Provider<EventAssetLoader> eventAssetLoaderProvider,
      Provider<FlavorConfig> flavorConfigProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is stored
    // and only fails later, with a NullPointerException at get() inside injectMembers.
    assert soundProvider != null;
    this.soundProvider = soundProvider;
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert duelEntranceProvider != null;
    this.duelEntranceProvider = duelEntranceProvider;
    assert eventAdapterProvider != null;
    this.eventAdapterProvider = eventAdapterProvider;
    assert eventAssetLoaderProvider != null;
    this.eventAssetLoaderProvider = eventAssetLoaderProvider;
    assert flavorConfigProvider != null;
    this.flavorConfigProvider = flavorConfigProvider;
  }

  /**
   * Static factory that returns the injector typed as the MembersInjector interface; it adds
   * nothing beyond calling the constructor with the same argument order.
   */
  public static MembersInjector<SuccessDialog> create(
      Provider<SoundAdapter> soundProvider,
      Provider<DatabaseAdapter> dbProvider,
      Provider<DuelEntrance> duelEntranceProvider,
      Provider<EventAdapter> eventAdapterProvider,
      Provider<EventAssetLoader> eventAssetLoaderProvider,
      Provider<FlavorConfig> flavorConfigProvider) {
    return new SuccessDialog_MembersInjector(
        soundProvider,
        dbProvider,
        duelEntranceProvider,
        eventAdapterProvider,
        eventAssetLoaderProvider,
        flavorConfigProvider);
  }

  @Override
  public void injectMembers(SuccessDialog instance) {
    // A null dialog is rejected before any provider is called, so no get() runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in this fixed order; if one provider throws, the fields before it stay set
    // and the later ones keep their previous values.
    instance.sound = soundProvider.get();
    instance.db = dbProvider.get();
    instance.duelEntrance = duelEntranceProvider.get();
    instance.eventAdapter = eventAdapterProvider.get();
    instance.eventAssetLoader = eventAssetLoaderProvider.get();
    instance.flavorConfig = flavorConfigProvider.get();
  }

  /**
   * The single-field injectors do no null check of their own: a null instance or provider ends in
   * a NullPointerException, and each call asks the provider for a value again.
   */
  public static void injectSound(SuccessDialog instance, Provider<SoundAdapter> soundProvider) {
    instance.sound = soundProvider.get();
  }

  public static void injectDb(SuccessDialog instance, Provider<DatabaseAdapter> dbProvider) {
    instance.db = dbProvider.get();
  }

  public static void injectDuelEntrance(SuccessDialog instance, Provider<DuelEntrance> duelEntranceProvider) {
    instance.duelEntrance = duelEntranceProvider.get();
  }

  public static void injectEventAdapter(SuccessDialog instance, Provider<EventAdapter> eventAdapterProvider) {
    instance.eventAdapter = eventAdapterProvider.get();
  }

  public static void injectEventAssetLoader(SuccessDialog instance, Provider<EventAssetLoader> eventAssetLoaderProvider) {
    instance.eventAssetLoader = eventAssetLoaderProvider.get();
  }

  public static void injectFlavorConfig(SuccessDialog instance, Provider<FlavorConfig> flavorConfigProvider) {
    instance.flavorConfig = flavorConfigProvider.get();
  }
}
