/*
 * Fills the three injected fields of StartPlacementFragment from dagger Providers. An instance
 * holds one provider per field. injectMembers sets all three fields on a given fragment, calling
 * get() on each provider every time. The static inject methods each set a single field from a
 * passed provider.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;

import javax.inject.Provider;

public final class StartPlacementFragment_MembersInjector
    implements MembersInjector<StartPlacementFragment> {
  private final Provider<SoundAdapter> soundProvider;
  private final Provider<FlavorConfig> flavorConfigProvider;
  private final Provider<SettingsStorage> settingsStorageProvider;

  public StartPlacementFragment_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<FlavorConfig> flavorConfigProvider,
      Provider<SettingsStorage> settingsStorageProvider) {
    // These asserts only run with assertions enabled; otherwise a null provider fails later, at
    // get().
    assert soundProvider != null;
    this.soundProvider = soundProvider;
    assert flavorConfigProvider != null;
    this.flavorConfigProvider = flavorConfigProvider;
    assert settingsStorageProvider != null;
    this.settingsStorageProvider = settingsStorageProvider;
  }

  public static MembersInjector<StartPlacementFragment> create(
      Provider<SoundAdapter> soundProvider,
      Provider<FlavorConfig> flavorConfigProvider,
      Provider<SettingsStorage> settingsStorageProvider) {
    return new StartPlacementFragment_MembersInjector(
        soundProvider, flavorConfigProvider, settingsStorageProvider);
  }

  @Override
  public void injectMembers(StartPlacementFragment instance) {
    if (instance == null) {
      // A null fragment is rejected before any provider is asked for a value.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether fragments share instances depends on how the
    // providers are scoped.
    instance.sound = soundProvider.get();
    instance.flavorConfig = flavorConfigProvider.get();
    instance.settingsStorage = settingsStorageProvider.get();
  }

  public static void injectSound(
      StartPlacementFragment instance, Provider<SoundAdapter> soundProvider) {
    instance.sound = soundProvider.get();
  }

  public static void injectFlavorConfig(
      StartPlacementFragment instance, Provider<FlavorConfig> flavorConfigProvider) {
    instance.flavorConfig = flavorConfigProvider.get();
  }

  public static void injectSettingsStorage(
      StartPlacementFragment instance, Provider<SettingsStorage> settingsStorageProvider) {
    instance.settingsStorage = settingsStorageProvider.get();
  }
}
