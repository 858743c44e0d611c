/*
 * Dagger-style member injector with a single provider: each injectMembers call asks it once and
 * writes the SoundAdapter into the given controller's sound field.
 */
package de.raltatia.whatsinthefoto.ui.controller;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;

import javax.inject.Provider;

/**
 * Sets the sound field of a CurrentChallengeHintController from its provider.
 */
public final class CurrentChallengeHintController_MembersInjector implements MembersInjector<CurrentChallengeHintController> {
  private final Provider<SoundAdapter> soundProvider;

  public CurrentChallengeHintController_MembersInjector(
      Provider<SoundAdapter> soundProvider) {
    // Checked only with Java assertions enabled; otherwise a null provider fails at get() inside
    // injectMembers.
    assert soundProvider != null;
    this.soundProvider = soundProvider;
  }

  public static MembersInjector<CurrentChallengeHintController> create(
      Provider<SoundAdapter> soundProvider) {
    return new CurrentChallengeHintController_MembersInjector(soundProvider);
  }

  @Override
  public void injectMembers(CurrentChallengeHintController instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sound = soundProvider.get();
  }

  /**
   * Static setter with no null check; for a null instance, get() still runs before the write
   * throws.
   */
  public static void injectSound(CurrentChallengeHintController instance, Provider<SoundAdapter> soundProvider) {
    instance.sound = soundProvider.get();
  }
}
