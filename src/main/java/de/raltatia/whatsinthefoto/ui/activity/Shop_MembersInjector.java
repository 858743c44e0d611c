/*
 * Dagger-style member injector for the Shop activity. It keeps one javax.inject Provider per
 * injected field, and each injectMembers call asks every provider once and writes the result into
 * the given Shop. Base activity fields go through WhatsInTheFotoActivity_MembersInjector's static
 * helpers; the Shop field is written directly.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.incentivising.Incentiviser;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.ContentViewInjector;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;
import de.raltatia.whatsinthefoto.util.Session;

import javax.inject.Provider;

/**
 * Sets the five fields Shop inherits from WhatsInTheFotoActivity, then its own incentiviser.
 */
public final class Shop_MembersInjector implements MembersInjector<Shop> {
  /**
   * Providers are kept for the injector's lifetime and asked again on every injectMembers call, so
   * one injector can fill any number of Shop instances.
   */
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<ContentViewInjector> contentViewInjectorProvider;

  private final Provider<PlayableFriendGameController> playableFriendGameControllerProvider;

  private final Provider<Incentiviser> incentiviserProvider;

  /**
   * All six parameters have distinct Provider types, so swapped arguments fail to compile rather
   * than injecting the wrong object.
   */
  public Shop_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<Session> sessionProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<Incentiviser> incentiviserProvider) {
    // assert only runs when Java assertions are enabled; otherwise a null provider is stored and
    // fails with NullPointerException when injectMembers calls get() on it.
    assert soundProvider != null;
    this.soundProvider = soundProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert contentViewInjectorProvider != null;
    this.contentViewInjectorProvider = contentViewInjectorProvider;
    assert playableFriendGameControllerProvider != null;
    this.playableFriendGameControllerProvider = playableFriendGameControllerProvider;
    assert incentiviserProvider != null;
    this.incentiviserProvider = incentiviserProvider;
  }

  /**
   * Static factory equal to the constructor, returning the result typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<Shop> create(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<Session> sessionProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<Incentiviser> incentiviserProvider) {
    return new Shop_MembersInjector(soundProvider, trackerProvider, sessionProvider, contentViewInjectorProvider, playableFriendGameControllerProvider, incentiviserProvider);
  }

  @Override
  public void injectMembers(Shop instance) {
    // A null target is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each helper receives the provider itself rather than a value.
    WhatsInTheFotoActivity_MembersInjector.injectSound(instance, soundProvider);
    WhatsInTheFotoActivity_MembersInjector.injectTracker(instance, trackerProvider);
    WhatsInTheFotoActivity_MembersInjector.injectSession(instance, sessionProvider);
    WhatsInTheFotoActivity_MembersInjector.injectContentViewInjector(instance, contentViewInjectorProvider);
    WhatsInTheFotoActivity_MembersInjector.injectPlayableFriendGameController(instance, playableFriendGameControllerProvider);
    instance.incentiviser = incentiviserProvider.get();
  }

  /**
   * Sets only incentiviser and skips the null check: for a null instance, get() still runs,
   * because Java evaluates the right side before the write to a null reference throws.
   */
  public static void injectIncentiviser(Shop instance, Provider<Incentiviser> incentiviserProvider) {
    instance.incentiviser = incentiviserProvider.get();
  }
}
