/*
 * Fills the dependency fields of a Quiz activity from eight providers supplied once through create
 * or the constructor and held in final fields. injectMembers passes the first five to the base
 * activity's shared helpers and then calls get on the database, settings and imageLoader
 * providers, writing each result into the matching field. The three static helpers each set one of
 * those fields from a provider the caller passes in.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.graphics.PuzzleImageLoader;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.ContentViewInjector;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity_MembersInjector;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;
import de.raltatia.whatsinthefoto.util.Session;

import javax.inject.Provider;

public final class Quiz_MembersInjector implements MembersInjector<Quiz> {
  /**
   * These are the same five base-activity providers that the other activity injectors hold; this
   * class only forwards them.
   */
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<ContentViewInjector> contentViewInjectorProvider;

  private final Provider<PlayableFriendGameController> playableFriendGameControllerProvider;

  private final Provider<DatabaseAdapter> databaseProvider;

  private final Provider<SettingsStorage> settingsProvider;

  private final Provider<PuzzleImageLoader> imageLoaderProvider;

  public Quiz_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<Session> sessionProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<DatabaseAdapter> databaseProvider,
      Provider<SettingsStorage> settingsProvider,
      Provider<PuzzleImageLoader> imageLoaderProvider) {  
    // The checks run only with assertions enabled; otherwise a null provider is accepted and
    // stored.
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
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  /**
   * Every parameter type is distinct, so a misordered argument is a compile error rather than a
   * wrong wiring.
   */
  public static MembersInjector<Quiz> create(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<Session> sessionProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<DatabaseAdapter> databaseProvider,
      Provider<SettingsStorage> settingsProvider,
      Provider<PuzzleImageLoader> imageLoaderProvider) {  
    return new Quiz_MembersInjector(
        soundProvider, 
        trackerProvider, 
        sessionProvider, 
        contentViewInjectorProvider, 
        playableFriendGameControllerProvider, 
        databaseProvider, 
        settingsProvider, 
        imageLoaderProvider);
  }

  @Override
  public void injectMembers(Quiz instance) {
    // Fails fast on a null target before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-activity fields are set first, in the same order the QuizSingle and Settings injectors
    // use.
    WhatsInTheFotoActivity_MembersInjector.injectSound(instance, soundProvider);
    WhatsInTheFotoActivity_MembersInjector.injectTracker(instance, trackerProvider);
    WhatsInTheFotoActivity_MembersInjector.injectSession(instance, sessionProvider);
    WhatsInTheFotoActivity_MembersInjector.injectContentViewInjector(instance, contentViewInjectorProvider);
    WhatsInTheFotoActivity_MembersInjector.injectPlayableFriendGameController(instance, playableFriendGameControllerProvider);
    // get is called once per provider per injection, and the returned object is stored as is; a
    // later injection replaces it with whatever get returns then.
    instance.database = databaseProvider.get();
    instance.settings = settingsProvider.get();
    instance.imageLoader = imageLoaderProvider.get();
  }

  /**
   * One get call and one field write; instance is not null-checked, so a null instance throws at
   * the write.
   */
  public static void injectDatabase(Quiz instance, Provider<DatabaseAdapter> databaseProvider) {
    instance.database = databaseProvider.get();
  }

  /**
   * Touches only settings; database and imageLoader keep their current values.
   */
  public static void injectSettings(Quiz instance, Provider<SettingsStorage> settingsProvider) {
    instance.settings = settingsProvider.get();
  }

  public static void injectImageLoader(Quiz instance, Provider<PuzzleImageLoader> imageLoaderProvider) {
    instance.imageLoader = imageLoaderProvider.get();
  }
}
