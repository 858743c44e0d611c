/*
 * Fills the injected fields of a DuelTeaser activity. It holds providers for the five
 * base-activity fields and one for duelEntrance. injectMembers sets the base fields through the
 * base injector's static helpers, then assigns duelEntrance from its provider. It works the same
 * way as the other activity injectors; only the subclass fields differ.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.model.DuelEntrance;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.ContentViewInjector;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;
import de.raltatia.whatsinthefoto.util.Session;

import javax.inject.Provider;

public final class DuelTeaser_MembersInjector implements MembersInjector<DuelTeaser> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<ContentViewInjector> contentViewInjectorProvider;

  private final Provider<PlayableFriendGameController> playableFriendGameControllerProvider;

  /**
   * The only provider here for a DuelTeaser field rather than a base-activity field.
   */
  private final Provider<DuelEntrance> duelEntranceProvider;

  public DuelTeaser_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<Session> sessionProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<DuelEntrance> duelEntranceProvider) {
    // These asserts check only when Java assertions are enabled. Otherwise a null provider is
    // stored and fails only once its get is called during injection.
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
    assert duelEntranceProvider != null;
    this.duelEntranceProvider = duelEntranceProvider;
  }

  /**
   * Factory that takes the providers in constructor order and returns them behind the
   * MembersInjector interface.
   */
  public static MembersInjector<DuelTeaser> create(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<Session> sessionProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<DuelEntrance> duelEntranceProvider) {
    return new DuelTeaser_MembersInjector(
        soundProvider,
        trackerProvider,
        sessionProvider,
        contentViewInjectorProvider,
        playableFriendGameControllerProvider,
        duelEntranceProvider);
  }

  @Override
  public void injectMembers(DuelTeaser instance) {
    // A null instance is rejected before any provider is touched, so no field is set on failure.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-activity fields first, so the subclass field is set last.
    WhatsInTheFotoActivity_MembersInjector.injectSound(instance, soundProvider);
    WhatsInTheFotoActivity_MembersInjector.injectTracker(instance, trackerProvider);
    WhatsInTheFotoActivity_MembersInjector.injectSession(instance, sessionProvider);
    WhatsInTheFotoActivity_MembersInjector.injectContentViewInjector(instance, contentViewInjectorProvider);
    WhatsInTheFotoActivity_MembersInjector.injectPlayableFriendGameController(instance, playableFriendGameControllerProvider);
    // get is called once for each injection, so whether activities share a DuelEntrance depends on
    // the provider's scoping.
    instance.duelEntrance = duelEntranceProvider.get();
  }
}
