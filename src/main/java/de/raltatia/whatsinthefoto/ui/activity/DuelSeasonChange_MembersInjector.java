/*
 * Fills the injected fields of the season-change activity from providers. It holds one provider
 * for each of the five base-activity fields plus one each for the user and duel storage.
 * injectMembers sets the base fields first through the base injector's static helpers, then its
 * own two, calling get on each provider when injection happens. The static helpers set a single
 * field without needing an instance of this class.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.ContentViewInjector;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;
import de.raltatia.whatsinthefoto.util.Session;

import javax.inject.Provider;

public final class DuelSeasonChange_MembersInjector implements MembersInjector<DuelSeasonChange> {
  /**
   * Each provider is stored as given, and a value is only obtained from it inside injectMembers or
   * the static helpers.
   */
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<ContentViewInjector> contentViewInjectorProvider;

  private final Provider<PlayableFriendGameController> playableFriendGameControllerProvider;

  private final Provider<UserStorage> userStorageProvider;

  private final Provider<DuelStorage> duelStorageProvider;

  public DuelSeasonChange_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<Session> sessionProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<DuelStorage> duelStorageProvider) {
    // Assert statements check only when Java assertions are enabled. Otherwise a null provider is
    // stored as it is and throws a NullPointerException only when its get is called.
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
    assert userStorageProvider != null;
    this.userStorageProvider = userStorageProvider;
    assert duelStorageProvider != null;
    this.duelStorageProvider = duelStorageProvider;
  }

  /**
   * Factory that takes the providers in the same order as the constructor and returns them behind
   * the MembersInjector interface.
   */
  public static MembersInjector<DuelSeasonChange> create(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<Session> sessionProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<DuelStorage> duelStorageProvider) {
    return new DuelSeasonChange_MembersInjector(
        soundProvider,
        trackerProvider,
        sessionProvider,
        contentViewInjectorProvider,
        playableFriendGameControllerProvider,
        userStorageProvider,
        duelStorageProvider);
  }

  @Override
  public void injectMembers(DuelSeasonChange instance) {
    // A null instance is rejected with a message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-activity fields are set before the subclass fields, matching the order the class
    // hierarchy is built in.
    WhatsInTheFotoActivity_MembersInjector.injectSound(instance, soundProvider);
    WhatsInTheFotoActivity_MembersInjector.injectTracker(instance, trackerProvider);
    WhatsInTheFotoActivity_MembersInjector.injectSession(instance, sessionProvider);
    WhatsInTheFotoActivity_MembersInjector.injectContentViewInjector(instance, contentViewInjectorProvider);
    WhatsInTheFotoActivity_MembersInjector.injectPlayableFriendGameController(instance, playableFriendGameControllerProvider);
    // Each injection calls get again, so whether two activities share a storage object depends on
    // the provider, not on this class.
    instance.userStorage = userStorageProvider.get();
    instance.duelStorage = duelStorageProvider.get();
  }

  /**
   * Sets only userStorage from the given provider. The instance must not be null, since its field
   * is written directly.
   */
  public static void injectUserStorage(DuelSeasonChange instance, Provider<UserStorage> userStorageProvider) {
    instance.userStorage = userStorageProvider.get();
  }

  /**
   * Sets only duelStorage, in the same way as injectUserStorage.
   */
  public static void injectDuelStorage(DuelSeasonChange instance, Provider<DuelStorage> duelStorageProvider) {
    instance.duelStorage = duelStorageProvider.get();
  }
}
