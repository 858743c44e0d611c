/*
 * Fills the injected fields of the imprint activity from providers. It holds one provider for each
 * of the five base-activity fields plus settings, user storage and the database. injectMembers
 * first sets the base fields through the base injector's static helpers, then assigns the three
 * Imprint fields by calling get on their providers. Each static helper sets a single Imprint field
 * on its own, without an instance of this class.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.ContentViewInjector;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;
import de.raltatia.whatsinthefoto.util.Session;

import javax.inject.Provider;

public final class Imprint_MembersInjector implements MembersInjector<Imprint> {
  /**
   * Each provider is stored as given, and a value is only obtained from it in injectMembers or the
   * static helpers.
   */
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<ContentViewInjector> contentViewInjectorProvider;

  private final Provider<PlayableFriendGameController> playableFriendGameControllerProvider;

  /**
   * Providers for the three Imprint fields that onCreate reads to build the mail subject.
   */
  private final Provider<SettingsStorage> settingsProvider;

  private final Provider<UserStorage> userStorageProvider;

  private final Provider<DatabaseAdapter> databaseProvider;

  public Imprint_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<Session> sessionProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<SettingsStorage> settingsProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<DatabaseAdapter> databaseProvider) {
    // Asserts check only when Java assertions are enabled. Otherwise a null provider is stored and
    // fails only once its get is called during injection.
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
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  /**
   * Factory that takes the providers in constructor order and returns them behind the
   * MembersInjector interface.
   */
  public static MembersInjector<Imprint> create(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<Session> sessionProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<SettingsStorage> settingsProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<DatabaseAdapter> databaseProvider) {
    return new Imprint_MembersInjector(
        soundProvider,
        trackerProvider,
        sessionProvider,
        contentViewInjectorProvider,
        playableFriendGameControllerProvider,
        settingsProvider,
        userStorageProvider,
        databaseProvider);
  }

  @Override
  public void injectMembers(Imprint instance) {
    // A null instance is rejected before any provider is asked for a value, so no field is half
    // set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-activity fields first, then the Imprint fields, matching the order the class hierarchy
    // is built in.
    WhatsInTheFotoActivity_MembersInjector.injectSound(instance, soundProvider);
    WhatsInTheFotoActivity_MembersInjector.injectTracker(instance, trackerProvider);
    WhatsInTheFotoActivity_MembersInjector.injectSession(instance, sessionProvider);
    WhatsInTheFotoActivity_MembersInjector.injectContentViewInjector(instance, contentViewInjectorProvider);
    WhatsInTheFotoActivity_MembersInjector.injectPlayableFriendGameController(instance, playableFriendGameControllerProvider);
    // A fresh get for each field on each injection, so sharing depends on each provider's scoping.
    instance.settings = settingsProvider.get();
    instance.userStorage = userStorageProvider.get();
    instance.database = databaseProvider.get();
  }

  /**
   * Sets only settings from the given provider, and the instance must not be null.
   */
  public static void injectSettings(Imprint instance, Provider<SettingsStorage> settingsProvider) {
    instance.settings = settingsProvider.get();
  }

  /**
   * Sets only userStorage, in the same way as injectSettings.
   */
  public static void injectUserStorage(Imprint instance, Provider<UserStorage> userStorageProvider) {
    instance.userStorage = userStorageProvider.get();
  }

  /**
   * Sets only database, in the same way as injectSettings.
   */
  public static void injectDatabase(Imprint instance, Provider<DatabaseAdapter> databaseProvider) {
    instance.database = databaseProvider.get();
  }
}
