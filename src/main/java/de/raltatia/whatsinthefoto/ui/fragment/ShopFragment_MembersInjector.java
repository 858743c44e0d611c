/*
 * Stores providers for a SoundAdapter and a SettingsStorage and, on injectMembers, writes sound
 * and then settings into a ShopFragment, taking each value from get at that moment. create is a
 * static factory with the same effect as the constructor. The static injectSettings sets only
 * settings and has no null check, so a null instance throws NullPointerException at the field
 * write.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;

import javax.inject.Provider;

/**
 * Fills sound, declared in DarkAlertFragment, and the settings of a ShopFragment.
 */
public final class ShopFragment_MembersInjector implements MembersInjector<ShopFragment> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<SettingsStorage> settingsProvider;

  public ShopFragment_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<SettingsStorage> settingsProvider) {
    // Checked only with assertions enabled; otherwise a null provider fails later at get.
    assert soundProvider != null;
    this.soundProvider = soundProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<ShopFragment> create(
      Provider<SoundAdapter> soundProvider,
      Provider<SettingsStorage> settingsProvider) {
    return new ShopFragment_MembersInjector(soundProvider, settingsProvider);
  }

  @Override
  public void injectMembers(ShopFragment instance) {
    // A null fragment fails here before either field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sound = soundProvider.get();
    instance.settings = settingsProvider.get();
  }

  public static void injectSettings(ShopFragment instance, Provider<SettingsStorage> settingsProvider) {
    instance.settings = settingsProvider.get();
  }
}
