/*
 * Fills the dependency fields of a Settings activity from nine providers kept in final fields.
 * injectMembers rejects a null target and passes the five base-activity providers to
 * WhatsInTheFotoActivity_MembersInjector. It then sets settings, userStorage, api and flavorConfig
 * from one get call each. Unlike the quiz injectors this class has no static single-field helpers,
 * so a full injectMembers call is the only way it sets these four fields.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.remote.api.ApiService;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.ContentViewInjector;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;
import de.raltatia.whatsinthefoto.util.Session;

import javax.inject.Provider;

public final class Settings_MembersInjector implements MembersInjector<Settings> {
  /**
   * Held only to be forwarded to the base activity's helpers, just as the quiz injectors do.
   */
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<ContentViewInjector> contentViewInjectorProvider;

  private final Provider<PlayableFriendGameController> playableFriendGameControllerProvider;

  /**
   * These four providers are the Settings-specific ones, and each is read only inside
   * injectMembers.
   */
  private final Provider<SettingsStorage> settingsProvider;

  private final Provider<UserStorage> userStorageProvider;

  private final Provider<ApiService> apiProvider;

  private final Provider<FlavorConfig> flavorConfigProvider;

  public Settings_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<Session> sessionProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<SettingsStorage> settingsProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<ApiService> apiProvider,
      Provider<FlavorConfig> flavorConfigProvider) {  
    // The checks run only when assertions are enabled; with assertions off nothing here rejects a
    // null provider.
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
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert userStorageProvider != null;
    this.userStorageProvider = userStorageProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert flavorConfigProvider != null;
    this.flavorConfigProvider = flavorConfigProvider;
  }

  /**
   * All nine parameter types are distinct, so swapping two arguments fails to compile rather than
   * mixing up fields.
   */
  public static MembersInjector<Settings> create(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<Session> sessionProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<SettingsStorage> settingsProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<ApiService> apiProvider,
      Provider<FlavorConfig> flavorConfigProvider) {  
    return new Settings_MembersInjector(
        soundProvider, 
        trackerProvider, 
        sessionProvider, 
        contentViewInjectorProvider, 
        playableFriendGameControllerProvider, 
        settingsProvider, 
        userStorageProvider, 
        apiProvider, 
        flavorConfigProvider);
  }

  @Override
  public void injectMembers(Settings instance) {
    // A null target throws before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields are set first, in the same order as in the quiz injectors.
    WhatsInTheFotoActivity_MembersInjector.injectSound(instance, soundProvider);
    WhatsInTheFotoActivity_MembersInjector.injectTracker(instance, trackerProvider);
    WhatsInTheFotoActivity_MembersInjector.injectSession(instance, sessionProvider);
    WhatsInTheFotoActivity_MembersInjector.injectContentViewInjector(instance, contentViewInjectorProvider);
    WhatsInTheFotoActivity_MembersInjector.injectPlayableFriendGameController(instance, playableFriendGameControllerProvider);
    // The fields are written directly, so they must stay visible to this package; each gets the
    // object its provider returns at this moment.
    instance.settings = settingsProvider.get();
    instance.userStorage = userStorageProvider.get();
    instance.api = apiProvider.get();
    instance.flavorConfig = flavorConfigProvider.get();
  }
}
