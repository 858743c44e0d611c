/*
 * Fills the dependency fields of a DuelIntro activity from Dagger providers. The constructor,
 * reached through create, stores one provider per dependency. injectMembers then hands the first
 * five providers to the shared WhatsInTheFotoActivity_MembersInjector helpers for the base
 * activity's fields, and assigns the other six fields directly by calling get on each provider.
 * DuelIntro must be injected before it reads any of these fields.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.model.UserReporter;
import de.raltatia.whatsinthefoto.model.loader.DuelLoader;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.ContentViewInjector;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;
import de.raltatia.whatsinthefoto.util.Session;

import javax.inject.Provider;

/**
 * Holds no state beyond the eleven providers, so one instance can inject any number of DuelIntro
 * objects.
 */
public final class DuelIntro_MembersInjector implements MembersInjector<DuelIntro> {
  /**
   * The first five providers serve base activity fields through the shared helpers; the last six,
   * from userStorageProvider on, serve DuelIntro's own fields.
   */
  private final Provider<SoundAdapter> soundProvider;
  private final Provider<Tracker> trackerProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<ContentViewInjector> contentViewInjectorProvider;
  private final Provider<PlayableFriendGameController> playableFriendGameControllerProvider;
  private final Provider<UserStorage> userStorageProvider;
  private final Provider<DuelLoader> duelLoaderProvider;
  private final Provider<SettingsStorage> settingsProvider;
  private final Provider<DuelStorage> duelStorageProvider;
  private final Provider<DatabaseAdapter> dbProvider;
  private final Provider<UserReporter> userReporterProvider;

  public DuelIntro_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<Session> sessionProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<DuelLoader> duelLoaderProvider,
      Provider<SettingsStorage> settingsProvider,
      Provider<DuelStorage> duelStorageProvider,
      Provider<DatabaseAdapter> dbProvider,
      Provider<UserReporter> userReporterProvider) {  
    // These asserts run only when Java assertions are enabled; otherwise a null provider is
    // stored, and for the six fields set here it fails with NullPointerException at its get call
    // in injectMembers.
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
    assert duelLoaderProvider != null;
    this.duelLoaderProvider = duelLoaderProvider;  
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;  
    assert duelStorageProvider != null;
    this.duelStorageProvider = duelStorageProvider;  
    assert dbProvider != null;
    this.dbProvider = dbProvider;  
    assert userReporterProvider != null;
    this.userReporterProvider = userReporterProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, so callers depend only on
   * injectMembers; the arguments pass to the constructor in the same order.
   */
  public static MembersInjector<DuelIntro> create(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<Session> sessionProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<UserStorage> userStorageProvider,
      Provider<DuelLoader> duelLoaderProvider,
      Provider<SettingsStorage> settingsProvider,
      Provider<DuelStorage> duelStorageProvider,
      Provider<DatabaseAdapter> dbProvider,
      Provider<UserReporter> userReporterProvider) {  
    return new DuelIntro_MembersInjector(
        soundProvider,
        trackerProvider,
        sessionProvider,
        contentViewInjectorProvider,
        playableFriendGameControllerProvider,
        userStorageProvider,
        duelLoaderProvider,
        settingsProvider,
        duelStorageProvider,
        dbProvider,
        userReporterProvider);
  }

  @Override
  public void injectMembers(DuelIntro instance) {
    // A null instance is rejected up front with an explicit message instead of failing on the
    // first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base activity fields are filled first through the base class's helpers, which receive the
    // provider itself rather than a value, so their handling stays in one place for every subclass
    // injector.
    WhatsInTheFotoActivity_MembersInjector.injectSound(instance, soundProvider);
    WhatsInTheFotoActivity_MembersInjector.injectTracker(instance, trackerProvider);
    WhatsInTheFotoActivity_MembersInjector.injectSession(instance, sessionProvider);
    WhatsInTheFotoActivity_MembersInjector.injectContentViewInjector(instance, contentViewInjectorProvider);
    WhatsInTheFotoActivity_MembersInjector.injectPlayableFriendGameController(instance, playableFriendGameControllerProvider);
    // Each get runs once per injectMembers call, so whether the activity gets a shared or a fresh
    // object depends on how the provider is scoped; these direct writes require the fields to be
    // visible to this package.
    instance.userStorage = userStorageProvider.get();
    instance.duelLoader = duelLoaderProvider.get();
    instance.settings = settingsProvider.get();
    instance.duelStorage = duelStorageProvider.get();
    instance.db = dbProvider.get();
    instance.userReporter = userReporterProvider.get();
  }
}
