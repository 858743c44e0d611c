/*
 * Sets the sound field of a SolutionView from a provider. create and the constructor keep the
 * provider, and injectMembers or the static injectSound call get on it at each call and store the
 * result on the view.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;

import javax.inject.Provider;

public final class SolutionView_MembersInjector implements MembersInjector<SolutionView> {
  private final Provider<SoundAdapter> soundProvider;

  public SolutionView_MembersInjector(Provider<SoundAdapter> soundProvider) {
    assert soundProvider != null;
    this.soundProvider = soundProvider;
  }

  public static MembersInjector<SolutionView> create(Provider<SoundAdapter> soundProvider) {
    return new SolutionView_MembersInjector(soundProvider);
  }

  @Override
  public void injectMembers(SolutionView instance) {
    // A null view fails here with a NullPointerException and its own message, before the provider
    // is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sound = soundProvider.get();
  }

  public static void injectSound(SolutionView instance, Provider<SoundAdapter> soundProvider) {
    instance.sound = soundProvider.get();
  }
}
