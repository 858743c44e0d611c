/*
 * Dagger-style member injector for the Splash activity. It keeps one javax.inject Provider per
 * field, and each injectMembers call asks every provider once and writes the result into the given
 * Splash. Splash.onCreate reads these fields (both importers, the migration adapter, flavorConfig,
 * settings, pushTokenSender and the inherited tracker), so injection has to finish before that
 * code runs. The static inject methods set a single field each.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.notification.PushTokenSender;
import de.raltatia.whatsinthefoto.storage.database.ChallengeImporter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.PuzzleImporter;
import de.raltatia.whatsinthefoto.storage.database.StorageMigrationAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.ContentViewInjector;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;
import de.raltatia.whatsinthefoto.util.Session;

import javax.inject.Provider;

/**
 * Fills the injected fields of a Splash activity from one provider per field: the fields declared
 * on WhatsInTheFotoActivity, then those declared on Splash itself.
 */
public final class Splash_MembersInjector implements MembersInjector<Splash> {
  /**
   * The first five providers feed fields declared on WhatsInTheFotoActivity; their values are
   * written through that class's injector, not directly.
   */
  private final Provider<SoundAdapter> soundProvider;
  private final Provider<Tracker> trackerProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<ContentViewInjector> contentViewInjectorProvider;
  private final Provider<PlayableFriendGameController> playableFriendGameControllerProvider;
  private final Provider<FlavorConfig> flavorConfigProvider;
  private final Provider<DatabaseAdapter> databaseProvider;
  private final Provider<PuzzleImporter> puzzleImporterProvider;
  private final Provider<ChallengeImporter> challengeImporterProvider;
  private final Provider<StorageMigrationAdapter> storageMigrationAdapterProvider;
  private final Provider<SettingsStorage> settingsProvider;
  private final Provider<PushTokenSender> pushTokenSenderProvider;

  /**
   * All twelve parameters have distinct Provider types, so a swapped argument fails to compile
   * rather than injecting the wrong object.
   */
  public Splash_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<Session> sessionProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<FlavorConfig> flavorConfigProvider,
      Provider<DatabaseAdapter> databaseProvider,
      Provider<PuzzleImporter> puzzleImporterProvider,
      Provider<ChallengeImporter> challengeImporterProvider,
      Provider<StorageMigrationAdapter> storageMigrationAdapterProvider,
      Provider<SettingsStorage> settingsProvider,
      Provider<PushTokenSender> pushTokenSenderProvider) {
    // These asserts only run with Java assertions enabled; otherwise a null provider is stored and
    // fails with NullPointerException at its get() in injectMembers.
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
    assert flavorConfigProvider != null;
    this.flavorConfigProvider = flavorConfigProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert puzzleImporterProvider != null;
    this.puzzleImporterProvider = puzzleImporterProvider;
    assert challengeImporterProvider != null;
    this.challengeImporterProvider = challengeImporterProvider;
    assert storageMigrationAdapterProvider != null;
    this.storageMigrationAdapterProvider = storageMigrationAdapterProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert pushTokenSenderProvider != null;
    this.pushTokenSenderProvider = pushTokenSenderProvider;
  }

  /**
   * Static factory equal to the constructor, returning the result typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<Splash> create(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<Session> sessionProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<FlavorConfig> flavorConfigProvider,
      Provider<DatabaseAdapter> databaseProvider,
      Provider<PuzzleImporter> puzzleImporterProvider,
      Provider<ChallengeImporter> challengeImporterProvider,
      Provider<StorageMigrationAdapter> storageMigrationAdapterProvider,
      Provider<SettingsStorage> settingsProvider,
      Provider<PushTokenSender> pushTokenSenderProvider) {
    return new Splash_MembersInjector(
        soundProvider,
        trackerProvider,
        sessionProvider,
        contentViewInjectorProvider,
        playableFriendGameControllerProvider,
        flavorConfigProvider,
        databaseProvider,
        puzzleImporterProvider,
        challengeImporterProvider,
        storageMigrationAdapterProvider,
        settingsProvider,
        pushTokenSenderProvider);
  }

  @Override
  public void injectMembers(Splash instance) {
    // A null target is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled first, each helper receiving the provider rather than a value.
    WhatsInTheFotoActivity_MembersInjector.injectSound(instance, soundProvider);
    WhatsInTheFotoActivity_MembersInjector.injectTracker(instance, trackerProvider);
    WhatsInTheFotoActivity_MembersInjector.injectSession(instance, sessionProvider);
    WhatsInTheFotoActivity_MembersInjector.injectContentViewInjector(
        instance, contentViewInjectorProvider);
    WhatsInTheFotoActivity_MembersInjector.injectPlayableFriendGameController(
        instance, playableFriendGameControllerProvider);
    // The importers are unscoped, so each injection gets new ones.
    instance.flavorConfig = flavorConfigProvider.get();
    // Each get() is a separate request; whether two Splash instances share one object depends on
    // how that provider is bound, not on this class.
    instance.database = databaseProvider.get();
    instance.puzzleImporter = puzzleImporterProvider.get();
    instance.challengeImporter = challengeImporterProvider.get();
    instance.storageMigrationAdapter = storageMigrationAdapterProvider.get();
    instance.settings = settingsProvider.get();
    instance.pushTokenSender = pushTokenSenderProvider.get();
  }

  /**
   * Splash passes flavorConfig.getDbRevision() to both importers, so a null value here fails
   * inside the io-scheduler callable; the error handler then logs it and still opens Main.
   */
  public static void injectFlavorConfig(Splash instance, Provider<FlavorConfig> flavorConfigProvider) {
    instance.flavorConfig = flavorConfigProvider.get();
  }

  /**
   * Like the other static setters, there is no null check on instance: the provider's get() runs
   * first, then the field write throws NullPointerException.
   */
  public static void injectDatabase(Splash instance, Provider<DatabaseAdapter> databaseProvider) {
    instance.database = databaseProvider.get();
  }

  /**
   * Splash calls both importers in its background callable with the same db revision, puzzles
   * before challenges.
   */
  public static void injectPuzzleImporter(
      Splash instance, Provider<PuzzleImporter> puzzleImporterProvider) {
    instance.puzzleImporter = puzzleImporterProvider.get();
  }

  public static void injectChallengeImporter(
      Splash instance, Provider<ChallengeImporter> challengeImporterProvider) {
    instance.challengeImporter = challengeImporterProvider.get();
  }

  /**
   * migrate() runs in the same callable after both imports, so an import that throws skips the
   * migration for that start.
   */
  public static void injectStorageMigrationAdapter(
      Splash instance, Provider<StorageMigrationAdapter> storageMigrationAdapterProvider) {
    instance.storageMigrationAdapter = storageMigrationAdapterProvider.get();
  }

  /**
   * onCreate calls settings.incStartCount() on the main thread before subscribing the background
   * work, so the count rises even when the imports fail.
   */
  public static void injectSettings(Splash instance, Provider<SettingsStorage> settingsProvider) {
    instance.settings = settingsProvider.get();
  }

  /**
   * onCreate calls send() on this field without waiting for the import result.
   */
  public static void injectPushTokenSender(
      Splash instance, Provider<PushTokenSender> pushTokenSenderProvider) {
    instance.pushTokenSender = pushTokenSenderProvider.get();
  }
}
