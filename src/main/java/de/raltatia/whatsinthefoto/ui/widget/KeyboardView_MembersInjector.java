/*
 * Holds a Provider<SoundAdapter> and writes its value into the sound field of a KeyboardView.
 * injectMembers throws on a null keyboard before calling get; the static injectSound writes
 * without that check. Each call asks the provider again.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;

import javax.inject.Provider;

public final class KeyboardView_MembersInjector implements MembersInjector<KeyboardView> {
  private final Provider<SoundAdapter> soundProvider;

  public KeyboardView_MembersInjector(Provider<SoundAdapter> soundProvider) {
    // Only checked with assertions on; otherwise a null provider throws at its first get.
    assert soundProvider != null;
    this.soundProvider = soundProvider;
  }

  public static MembersInjector<KeyboardView> create(Provider<SoundAdapter> soundProvider) {
    return new KeyboardView_MembersInjector(soundProvider);
  }

  @Override
  public void injectMembers(KeyboardView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sound = soundProvider.get();
  }

  public static void injectSound(KeyboardView instance, Provider<SoundAdapter> soundProvider) {
    instance.sound = soundProvider.get();
  }
}
