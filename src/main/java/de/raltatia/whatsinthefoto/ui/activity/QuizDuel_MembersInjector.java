/*
 * Fills the injectable fields of a QuizDuel instance from thirteen providers held since
 * construction. injectMembers first routes five of them through the static helpers of
 * WhatsInTheFotoActivity_MembersInjector, which fill the base activity's fields, and then assigns
 * the other eight fields directly with one get() each. The static create method builds the
 * injector. The per-field static inject methods let a single QuizDuel field be set on its own
 * without running the full injection.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.debug.DuelDebugAdapter;
import de.raltatia.whatsinthefoto.graphics.BlurringPuzzleImageLoader;
import de.raltatia.whatsinthefoto.graphics.PuzzleImageLoader;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.config.KeyConfig;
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
 * Holds providers instead of resolved objects, so every injectMembers call asks each provider for
 * a value at that moment; whether that is a new or a shared object is decided by the provider's
 * binding, not here.
 */
public final class QuizDuel_MembersInjector implements MembersInjector<QuizDuel> {
  private final Provider<SoundAdapter> soundProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<ContentViewInjector> contentViewInjectorProvider;

  private final Provider<PlayableFriendGameController> playableFriendGameControllerProvider;

  private final Provider<DatabaseAdapter> databaseProvider;

  private final Provider<SettingsStorage> settingsProvider;

  private final Provider<PuzzleImageLoader> imageLoaderProvider;

  private final Provider<DuelDebugAdapter> duelDebugAdapterProvider;

  private final Provider<KeyConfig> keyConfigProvider;

  private final Provider<DuelStorage> duelStorageProvider;

  private final Provider<BlurringPuzzleImageLoader> blurredImageLoaderProvider;

  private final Provider<UserStorage> userStorageProvider;

  /**
   * The asserts only run when JVM assertions are enabled; with them off, a null provider is stored
   * silently and the failure shows up later as a NullPointerException at its get() call inside
   * injectMembers.
   */
  public QuizDuel_MembersInjector(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<Session> sessionProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<DatabaseAdapter> databaseProvider,
      Provider<SettingsStorage> settingsProvider,
      Provider<PuzzleImageLoader> imageLoaderProvider,
      Provider<DuelDebugAdapter> duelDebugAdapterProvider,
      Provider<KeyConfig> keyConfigProvider,
      Provider<DuelStorage> duelStorageProvider,
      Provider<BlurringPuzzleImageLoader> blurredImageLoaderProvider,
      Provider<UserStorage> userStorageProvider) {  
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
    assert duelDebugAdapterProvider != null;
    this.duelDebugAdapterProvider = duelDebugAdapterProvider;  
    assert keyConfigProvider != null;
    this.keyConfigProvider = keyConfigProvider;  
    assert duelStorageProvider != null;
    this.duelStorageProvider = duelStorageProvider;  
    assert blurredImageLoaderProvider != null;
    this.blurredImageLoaderProvider = blurredImageLoaderProvider;  
    assert userStorageProvider != null;
    this.userStorageProvider = userStorageProvider;
  }

  /**
   * Static factory returning the interface type. Each parameter has a distinct Provider type, so
   * the compiler rejects arguments passed in the wrong order.
   */
  public static MembersInjector<QuizDuel> create(
      Provider<SoundAdapter> soundProvider,
      Provider<Tracker> trackerProvider,
      Provider<Session> sessionProvider,
      Provider<ContentViewInjector> contentViewInjectorProvider,
      Provider<PlayableFriendGameController> playableFriendGameControllerProvider,
      Provider<DatabaseAdapter> databaseProvider,
      Provider<SettingsStorage> settingsProvider,
      Provider<PuzzleImageLoader> imageLoaderProvider,
      Provider<DuelDebugAdapter> duelDebugAdapterProvider,
      Provider<KeyConfig> keyConfigProvider,
      Provider<DuelStorage> duelStorageProvider,
      Provider<BlurringPuzzleImageLoader> blurredImageLoaderProvider,
      Provider<UserStorage> userStorageProvider) {  
    return new QuizDuel_MembersInjector(
        soundProvider,
        trackerProvider,
        sessionProvider,
        contentViewInjectorProvider,
        playableFriendGameControllerProvider,
        databaseProvider,
        settingsProvider,
        imageLoaderProvider,
        duelDebugAdapterProvider,
        keyConfigProvider,
        duelStorageProvider,
        blurredImageLoaderProvider,
        userStorageProvider);
  }

  @Override
  public void injectMembers(QuizDuel instance) {
    // Fails fast with a clear message rather than letting the first field assignment throw a bare
    // NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled first through the superclass injector's helpers, so the rules
    // for those fields live in one place and are shared by every activity built on that base.
    WhatsInTheFotoActivity_MembersInjector.injectSound(instance, soundProvider);
    WhatsInTheFotoActivity_MembersInjector.injectTracker(instance, trackerProvider);
    WhatsInTheFotoActivity_MembersInjector.injectSession(instance, sessionProvider);
    WhatsInTheFotoActivity_MembersInjector.injectContentViewInjector(
        instance, contentViewInjectorProvider);
    WhatsInTheFotoActivity_MembersInjector.injectPlayableFriendGameController(
        instance, playableFriendGameControllerProvider);
    // Each provider is asked exactly once per injection, so the duel activity holds whatever
    // single instance the provider handed out at this call.
    instance.database = databaseProvider.get();
    instance.settings = settingsProvider.get();
    instance.imageLoader = imageLoaderProvider.get();
    instance.duelDebugAdapter = duelDebugAdapterProvider.get();
    instance.keyConfig = keyConfigProvider.get();
    instance.duelStorage = duelStorageProvider.get();
    instance.blurredImageLoader = blurredImageLoaderProvider.get();
    instance.userStorage = userStorageProvider.get();
  }

  /**
   * Sets only the debug adapter field; like the helpers below it, it calls get() on every
   * invocation and does no null check on the instance or the provider.
   */
  public static void injectDuelDebugAdapter(QuizDuel instance,
      Provider<DuelDebugAdapter> duelDebugAdapterProvider) {
    instance.duelDebugAdapter = duelDebugAdapterProvider.get();
  }

  public static void injectKeyConfig(QuizDuel instance, Provider<KeyConfig> keyConfigProvider) {
    instance.keyConfig = keyConfigProvider.get();
  }

  public static void injectDuelStorage(QuizDuel instance,
      Provider<DuelStorage> duelStorageProvider) {
    instance.duelStorage = duelStorageProvider.get();
  }

  public static void injectBlurredImageLoader(QuizDuel instance,
      Provider<BlurringPuzzleImageLoader> blurredImageLoaderProvider) {
    instance.blurredImageLoader = blurredImageLoaderProvider.get();
  }

  public static void injectUserStorage(QuizDuel instance,
      Provider<UserStorage> userStorageProvider) {
    instance.userStorage = userStorageProvider.get();
  }
}
