/*
 * Fills the sound field of a LightAlertFragment, or of any subclass passed in, from one provider.
 * injectMembers and the static injectSound make the same assignment, and only injectMembers checks
 * the target for null first.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;

import javax.inject.Provider;

/**
 * Sets the sound field of the base light dialog.
 */
public final class LightAlertFragment_MembersInjector implements MembersInjector<LightAlertFragment> {
  private final Provider<SoundAdapter> soundProvider;

  public LightAlertFragment_MembersInjector(
      Provider<SoundAdapter> soundProvider) {
    // Checked only with assertions enabled; otherwise a null provider fails on the first
    // injection.
    assert soundProvider != null;
    this.soundProvider = soundProvider;
  }

  public static MembersInjector<LightAlertFragment> create(
      Provider<SoundAdapter> soundProvider) {
    return new LightAlertFragment_MembersInjector(soundProvider);
  }

  @Override
  public void injectMembers(LightAlertFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sound = soundProvider.get();
  }

  public static void injectSound(LightAlertFragment instance, Provider<SoundAdapter> soundProvider) {
    instance.sound = soundProvider.get();
  }
}
