/*
 * Dagger MembersInjector that fills DuelOutcome's injected fields. It keeps one Provider per
 * field. injectMembers first sets the five fields of the base activity through
 * WhatsInTheFotoActivity_MembersInjector, then the three storages declared in DuelOutcome, each
 * from its own get() call. The static inject methods set a single storage field from a given
 * provider.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;
import de.raltatia.whatsinthefoto.storage.duel.FinishedDuelStorage;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.ContentViewInjector;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;
import de.raltatia.whatsinthefoto.util.Session;

import javax.inject.Provider;

public final class DuelOutcome_MembersInjector implements MembersInjector<DuelOutcome> {
  /**
   * One provider per injected field, in the same order as the constructor and create parameters.
   */
  private final Provider<SoundAdapter> soundProvider;
  private final Provider<Tracker> trackerProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<ContentViewInjector> contentViewInjectorProvider;
  private final Provider<PlayableFriendGameController> playableFriendGameControllerProvider;
  private final Provider<DuelStorage> duelStorageProvider;
  private final Provider<FinishedDuelStorage> finishedDuelStoreProvider;
  private final Provider<UserStorage> userStorageProvider;

  public DuelOutcome_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<Session> sessionProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<DuelStorage> duelStorageProvider,
      Provider<FinishedDuelStorage> finishedDuelStoreProvider,
      Provider<UserStorage> userStorageProvider) {
    // These checks only take effect when assertions are enabled. Without them a null provider
    // fails later, when injectMembers calls get() on it.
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
    assert duelStorageProvider != null;
    this.duelStorageProvider = duelStorageProvider;
    assert finishedDuelStoreProvider != null;
    this.finishedDuelStoreProvider = finishedDuelStoreProvider;
    assert userStorageProvider != null;
    this.userStorageProvider = userStorageProvider;
  }

  /**
   * Forwards the arguments unchanged to the constructor, so callers must pass providers in exactly
   * this order.
   */
  public static MembersInjector<DuelOutcome> create(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<Session> sessionProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<DuelStorage> duelStorageProvider,
      Provider<FinishedDuelStorage> finishedDuelStoreProvider,
      Provider<UserStorage> userStorageProvider) {
    return new DuelOutcome_MembersInjector(
        soundProvider,
        trackerProvider,
        sessionProvider,
        contentViewInjectorProvider,
        playableFriendGameControllerProvider,
        duelStorageProvider,
        finishedDuelStoreProvider,
        userStorageProvider);
  }

  @Override
  public void injectMembers(DuelOutcome instance) {
    // Rejects a null target before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-activity fields are filled before DuelOutcome's own, through the base injector's static
    // helpers.
    WhatsInTheFotoActivity_MembersInjector.injectSound(instance, soundProvider);
    WhatsInTheFotoActivity_MembersInjector.injectTracker(instance, trackerProvider);
    WhatsInTheFotoActivity_MembersInjector.injectSession(instance, sessionProvider);
    WhatsInTheFotoActivity_MembersInjector.injectContentViewInjector(
        instance, contentViewInjectorProvider);
    WhatsInTheFotoActivity_MembersInjector.injectPlayableFriendGameController(
        instance, playableFriendGameControllerProvider);
    // DuelOutcome declares these fields package-private, which lets this class in the same package
    // assign them directly.
    instance.duelStorage = duelStorageProvider.get();
    instance.finishedDuelStore = finishedDuelStoreProvider.get();
    instance.userStorage = userStorageProvider.get();
  }

  /**
   * Sets only duelStorage, calling get() once, for callers that inject fields one at a time.
   */
  public static void injectDuelStorage(
      DuelOutcome instance, Provider<DuelStorage> duelStorageProvider) {
    instance.duelStorage = duelStorageProvider.get();
  }

  public static void injectFinishedDuelStore(
      DuelOutcome instance, Provider<FinishedDuelStorage> finishedDuelStoreProvider) {
    instance.finishedDuelStore = finishedDuelStoreProvider.get();
  }

  public static void injectUserStorage(
      DuelOutcome instance, Provider<UserStorage> userStorageProvider) {
    instance.userStorage = userStorageProvider.get();
  }
}
