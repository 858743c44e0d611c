/*
 * Keeps a Provider<SoundAdapter> and writes its value into the sound field of a
 * ChallengeProgressView. injectMembers first rejects a null view; the static injectSound does the
 * same write without that check. The provider is queried again on each call.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;

import javax.inject.Provider;

public final class ChallengeProgressView_MembersInjector implements MembersInjector<ChallengeProgressView> {
  private final Provider<SoundAdapter> soundProvider;

  public ChallengeProgressView_MembersInjector(Provider<SoundAdapter> soundProvider) {
    // Enforced only when assertions are on; otherwise a null provider fails at get.
    assert soundProvider != null;
    this.soundProvider = soundProvider;
  }

  public static MembersInjector<ChallengeProgressView> create(Provider<SoundAdapter> soundProvider) {
    return new ChallengeProgressView_MembersInjector(soundProvider);
  }

  @Override
  public void injectMembers(ChallengeProgressView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sound = soundProvider.get();
  }

  public static void injectSound(ChallengeProgressView instance, Provider<SoundAdapter> soundProvider) {
    instance.sound = soundProvider.get();
  }
}
