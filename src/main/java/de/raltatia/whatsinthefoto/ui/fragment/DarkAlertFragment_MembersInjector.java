/*
 * Fills the sound field of a DarkAlertFragment, or of any subclass passed in, from a single
 * provider. injectMembers and the static injectSound make the same assignment, but only
 * injectMembers first rejects a null target with a NullPointerException.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;

import javax.inject.Provider;

/**
 * Sets the sound field of the base dark dialog.
 */
public final class DarkAlertFragment_MembersInjector implements MembersInjector<DarkAlertFragment> {
  private final Provider<SoundAdapter> soundProvider;

  public DarkAlertFragment_MembersInjector(
      Provider<SoundAdapter> soundProvider) {
    // Enforced only when assertions are enabled; otherwise a null provider fails on the first
    // injection.
    assert soundProvider != null;
    this.soundProvider = soundProvider;
  }

  public static MembersInjector<DarkAlertFragment> create(
      Provider<SoundAdapter> soundProvider) {
    return new DarkAlertFragment_MembersInjector(soundProvider);
  }

  @Override
  public void injectMembers(DarkAlertFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sound = soundProvider.get();
  }

  public static void injectSound(DarkAlertFragment instance, Provider<SoundAdapter> soundProvider) {
    instance.sound = soundProvider.get();
  }
}
