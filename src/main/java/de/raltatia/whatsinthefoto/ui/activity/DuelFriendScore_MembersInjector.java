/*
 * Fills a DuelFriendScore's injected fields from one Provider for each field. injectMembers first
 * sets the base-activity fields through the static helpers of
 * WhatsInTheFotoActivity_MembersInjector, then the five fields declared in DuelFriendScore. Each
 * injection calls get() on every provider, so whether instances are shared depends on each
 * provider. The static injectX methods set a single field each, for callers that inject fields one
 * at a time.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.model.FriendDuelLoader;
import de.raltatia.whatsinthefoto.remote.api.dto.Mapper;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.ContentViewInjector;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;
import de.raltatia.whatsinthefoto.util.Session;

import javax.inject.Provider;

public final class DuelFriendScore_MembersInjector implements MembersInjector<DuelFriendScore> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<ContentViewInjector> contentViewInjectorProvider;

  private final Provider<PlayableFriendGameController> playableFriendGameControllerProvider;

  private final Provider<UserStorage> userStorageProvider;

  private final Provider<DuelStorage> duelStorageProvider;

  private final Provider<FriendDuelLoader> friendDuelLoaderProvider;

  private final Provider<SettingsStorage> settingsProvider;

  private final Provider<Mapper> mapperProvider;

  /**
   * The asserts reject null providers only when the JVM runs with assertions enabled; otherwise a
   * null provider fails later, on its first get().
   */
  public DuelFriendScore_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<Session> sessionProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<DuelStorage> duelStorageProvider,
      Provider<FriendDuelLoader> friendDuelLoaderProvider,
      Provider<SettingsStorage> settingsProvider,
      Provider<Mapper> mapperProvider) {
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
    assert friendDuelLoaderProvider != null;
    this.friendDuelLoaderProvider = friendDuelLoaderProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
  }

  /**
   * Factory that passes its arguments to the constructor in the same order; the order matters
   * because several parameters differ only by their type argument.
   */
  public static MembersInjector<DuelFriendScore> create(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<Session> sessionProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<DuelStorage> duelStorageProvider,
      Provider<FriendDuelLoader> friendDuelLoaderProvider,
      Provider<SettingsStorage> settingsProvider,
      Provider<Mapper> mapperProvider) {
    return new DuelFriendScore_MembersInjector(
        soundProvider,
        trackerProvider,
        sessionProvider,
        contentViewInjectorProvider,
        playableFriendGameControllerProvider,
        userStorageProvider,
        duelStorageProvider,
        friendDuelLoaderProvider,
        settingsProvider,
        mapperProvider);
  }

  /**
   * A null activity throws NullPointerException before any field is touched. Base-class fields are
   * set before the subclass fields.
   */
  @Override
  public void injectMembers(DuelFriendScore instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    WhatsInTheFotoActivity_MembersInjector.injectSound(instance, soundProvider);
    WhatsInTheFotoActivity_MembersInjector.injectTracker(instance, trackerProvider);
    WhatsInTheFotoActivity_MembersInjector.injectSession(instance, sessionProvider);
    WhatsInTheFotoActivity_MembersInjector.injectContentViewInjector(
        instance, contentViewInjectorProvider);
    WhatsInTheFotoActivity_MembersInjector.injectPlayableFriendGameController(
        instance, playableFriendGameControllerProvider);
    // Direct assignment works because these fields have package access and this class is in the
    // same package as DuelFriendScore.
    instance.userStorage = userStorageProvider.get();
    instance.duelStorage = duelStorageProvider.get();
    instance.friendDuelLoader = friendDuelLoaderProvider.get();
    instance.settings = settingsProvider.get();
    instance.mapper = mapperProvider.get();
  }

  /**
   * Each call fetches a fresh value from the provider and overwrites the field.
   */
  public static void injectUserStorage(
      DuelFriendScore instance, Provider<UserStorage> userStorageProvider) {
    instance.userStorage = userStorageProvider.get();
  }

  public static void injectDuelStorage(
      DuelFriendScore instance, Provider<DuelStorage> duelStorageProvider) {
    instance.duelStorage = duelStorageProvider.get();
  }

  public static void injectFriendDuelLoader(
      DuelFriendScore instance, Provider<FriendDuelLoader> friendDuelLoaderProvider) {
    instance.friendDuelLoader = friendDuelLoaderProvider.get();
  }

  public static void injectSettings(
      DuelFriendScore instance, Provider<SettingsStorage> settingsProvider) {
    instance.settings = settingsProvider.get();
  }

  public static void injectMapper(DuelFriendScore instance, Provider<Mapper> mapperProvider) {
    instance.mapper = mapperProvider.get();
  }
}
